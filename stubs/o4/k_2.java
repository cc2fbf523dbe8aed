// Stands in for an internal of firebase-database (Index), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package o4;

/** How children are ordered; nodes indexed without one given get the priority index. */
public final class k_2 {
    public static final k_2 PRIORITY = new k_2();
}
