// Stands in for an internal of firebase-firestore (MapValue.Builder), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import com.google.protobuf.A_2;

/** Builds a ProtoMap. */
public final class ProtoMapBuilder extends A_2 {
    public ProtoMapBuilder(ProtoMap map) {
        super(map);
    }

    public void putField(ProtoValue value, String name) {
    }
}
