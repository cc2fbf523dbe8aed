// Stands in for an internal of firebase-firestore (DocumentReference of the local ReferenceSet), so that the kept ReferenceSet role of app.core.TypedHolder compiles.
package app.local;

import app.model.DocKey;

import java.util.Comparator;

/** A document key held by one target id, with its two orders. */
public final class DocRef {
    /** By key, then by target id. */
    public static final Comparator<DocRef> BY_KEY = (a, b) -> {
        int byKey = a.key.compareTo(b.key);
        return byKey != 0 ? byKey : Integer.compare(a.targetId, b.targetId);
    };

    /** By target id, then by key. */
    public static final Comparator<DocRef> BY_TARGET = (a, b) -> {
        int byTarget = Integer.compare(a.targetId, b.targetId);
        return byTarget != 0 ? byTarget : a.key.compareTo(b.key);
    };

    public final DocKey key;
    public final int targetId;

    public DocRef(DocKey key, int targetId) {
        this.key = key;
        this.targetId = targetId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocRef && key.equals(((DocRef) other).key) && targetId == ((DocRef) other).targetId;
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + targetId;
    }
}
