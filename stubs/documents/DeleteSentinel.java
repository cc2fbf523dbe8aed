// Stands in for an internal of firebase-firestore (FieldValue.delete()), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

/** Deletes the field it is set on. */
public final class DeleteSentinel extends SentinelValue {
    @Override
    public String methodName() {
        return "FieldValue.delete";
    }
}
