// Stands in for an internal of firebase-firestore (FieldPath of the model), so that the kept Firestore value encoding role of app.callbacks.CallbackAdapter compiles.
package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A path of field names, written with dots. */
public final class FieldKeyPath {
    public static final FieldKeyPath EMPTY = new FieldKeyPath(Collections.emptyList());

    public final List<String> segments;

    public FieldKeyPath(List<String> segments) {
        this.segments = segments;
    }

    public FieldKeyPath child(String name) {
        List<String> longer = new ArrayList<>(segments);
        longer.add(name);
        return new FieldKeyPath(longer);
    }

    public boolean isEmpty() {
        return segments.isEmpty();
    }

    public String asString() {
        return String.join(".", segments);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldKeyPath && segments.equals(((FieldKeyPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
