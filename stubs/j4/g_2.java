// Stands in for an internal of firebase-database (Utilities.hardAssert), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package j4;

/** Fails with the message when a condition does not hold. */
public final class g_2 {
    public static void b(String message, boolean condition) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }
}
