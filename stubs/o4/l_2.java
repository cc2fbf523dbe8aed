// Stands in for an internal of firebase-database (IndexedNode), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package o4;

/** A node (v) with its index (x) and the index's ordered children (w, built when needed). */
public final class l_2 {
    public final r_2 v;
    public final k_2 x;
    public final Object w;

    public l_2(r_2 v, k_2 x, Object w) {
        this.v = v;
        this.x = x;
        this.w = w;
    }

    /** The node under the priority index. */
    public static l_2 e(r_2 node) {
        return new l_2(node, k_2.PRIORITY, null);
    }

    /** This node with child set under key, under the same index. */
    public l_2 i(c_2 key, r_2 child) {
        return new l_2(v.withChild(key, child), x, null);
    }
}
