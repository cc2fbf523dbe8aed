// Stands in for an internal of firebase-firestore (ArrayValue.Builder), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import com.google.protobuf.A_2;

/** Builds a ProtoArray. */
public final class ProtoArrayBuilder extends A_2 {
    public ProtoArrayBuilder(ProtoArray array) {
        super(array);
    }
}
