// Stands in for an internal of firebase-firestore (the ArrayValue message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

/** Encoded values in order. */
public final class ProtoArray {
    public static ProtoArrayBuilder builder() {
        return new ProtoArrayBuilder(new ProtoArray());
    }

    public static void addValue(ProtoArray array, ProtoValue value) {
    }
}
