// Stands in for an internal of firebase-firestore (DocumentKey), so that the kept ReferenceSet role of app.core.TypedHolder compiles.
package app.model;

import app.collection.OrderedSet;

import java.util.Collections;

/** A document's path, ordered by its text; the empty key sorts first. */
public final class DocKey implements Comparable<DocKey> {
    public static final OrderedSet EMPTY_SET = new OrderedSet(Collections.emptyList(), (DocKey a, DocKey b) -> a.compareTo(b));

    public final String path;

    public DocKey(String path) {
        this.path = path;
    }

    public static DocKey empty() {
        return new DocKey("");
    }

    @Override
    public int compareTo(DocKey other) {
        return path.compareTo(other.path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocKey && path.equals(((DocKey) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
