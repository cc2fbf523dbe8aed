// Stands in for an internal of firebase-firestore (CustomClassMapper.ErrorPath), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package util;

/** Where in the object a conversion is, for error messages. */
public final class MapperPath {
    public static final MapperPath ROOT = new MapperPath(null, "", 0);

    public final MapperPath parent;
    public final String name;
    public final int length;

    public MapperPath(MapperPath parent, String name, int length) {
        this.parent = parent;
        this.name = name;
        this.length = length;
    }

    public MapperPath child(String name) {
        return new MapperPath(this, name, length + 1);
    }

    @Override
    public String toString() {
        return parent == null || parent.length == 0 ? name : parent + "." + name;
    }
}
