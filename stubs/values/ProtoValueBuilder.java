// Stands in for an internal of firebase-firestore (Value.Builder), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import com.google.protobuf.A_2;

/** Builds a ProtoValue. */
public final class ProtoValueBuilder extends A_2 {
    public ProtoValueBuilder(ProtoValue value) {
        super(value);
    }

    public void setMap(ProtoMap map) {
    }

    public void setMapBuilder(ProtoMapBuilder builder) {
    }

    public void setArray(ProtoArrayBuilder builder) {
    }

    public void setDouble(double value) {
    }
}
