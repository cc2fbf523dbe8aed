// Stands in for an internal of kotlin/firebase (string building helper), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package text;

/** Starts a builder with three parts. */
public final class Concat {
    public static StringBuilder begin(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }
}
