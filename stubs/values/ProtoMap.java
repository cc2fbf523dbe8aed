// Stands in for an internal of firebase-firestore (the MapValue message), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package values;

/** Encoded values by field name. */
public final class ProtoMap {
    public static ProtoMap empty() {
        return new ProtoMap();
    }

    public static ProtoMapBuilder builder() {
        return new ProtoMapBuilder(new ProtoMap());
    }
}
