// Stands in for an internal of firebase-firestore (the MapValue message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

import java.util.LinkedHashMap;
import java.util.Map;

/** Encoded values by field name, in insertion order. */
public final class ProtoMap {
    public final Map<String, ProtoValue> fields = new LinkedHashMap<>();

    public static ProtoMap empty() {
        return new ProtoMap();
    }

    public static ProtoMapBuilder builder() {
        return new ProtoMapBuilder(new ProtoMap());
    }
}
