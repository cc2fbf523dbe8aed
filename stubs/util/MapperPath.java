// Stands in for an internal of firebase-firestore (CustomClassMapper.ErrorPath), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package util;

/** Where a conversion starts. */
public final class MapperPath {
    public static final MapperPath ROOT = new MapperPath();
}
