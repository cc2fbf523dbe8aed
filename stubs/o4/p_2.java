// Stands in for an internal of firebase-database (NamedNode), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package o4;

/** A child node with its key. */
public final class p_2 {
    public final c_2 a;
    public final r_2 b;

    public p_2(c_2 a, r_2 b) {
        this.a = a;
        this.b = b;
    }
}
