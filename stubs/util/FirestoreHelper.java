// Stands in for an internal of firebase-firestore (a static holder read before errors), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package util;

/** A state counter that the encoding code reads. */
public final class FirestoreHelper {
    public static int state;
}
