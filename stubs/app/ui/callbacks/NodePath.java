// Stands in for an internal of firebase-database (Path), so that the kept persisted-write role of app.core.TypedHolder compiles.
package app.ui.callbacks;

import java.util.List;

/** A slash-separated database path. */
public final class NodePath {
    public List<String> segments;

    @Override
    public boolean equals(Object other) {
        return other instanceof NodePath && segments.equals(((NodePath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", segments);
    }
}
