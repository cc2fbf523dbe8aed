// Stands in for an internal of firebase-firestore (FieldValue.serverTimestamp()), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package documents;

/** Sets the field to the server's time of the write. */
public final class TimestampSentinel extends SentinelValue {
    @Override
    public String methodName() {
        return "FieldValue.serverTimestamp";
    }
}
