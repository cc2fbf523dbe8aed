// Stands in for an internal of firebase-database (CompleteChildSource), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package m4;

/** Gives complete children when they are known. */
public interface a_2 {
}
