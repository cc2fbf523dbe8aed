// Stands in for an internal of firebase-firestore (FieldValue), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

/** A value that stands for an operation rather than data. */
public abstract class SentinelValue {
    public abstract String methodName();
}
