// Stands in for an internal of firebase-firestore (util.Assert), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package checks;

/** Internal assertions: a failed one is a bug, thrown as an AssertionError. */
public final class Asserts {
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public static AssertionError fail(String format, Object... args) {
        throw new AssertionError(String.format(format, args));
    }
}
