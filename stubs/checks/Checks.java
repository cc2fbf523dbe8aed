// Stands in for an internal of firebase-database (Utilities.hardAssert), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package checks;

/** Fails with the given message when a condition does not hold. */
public final class Checks {
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
