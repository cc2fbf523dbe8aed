// Stands in for an internal of firebase-firestore (the ArrayValue message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import java.util.ArrayList;
import java.util.List;

/** Encoded values in order. */
public final class ProtoArray {
    public final List<ProtoValue> values = new ArrayList<>();

    public static ProtoArrayBuilder builder() {
        return new ProtoArrayBuilder(new ProtoArray());
    }

    public static void addValue(ProtoArray array, ProtoValue value) {
        array.values.add(value);
    }
}
