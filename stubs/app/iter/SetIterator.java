// Stands in for an internal of firebase-database/firestore (ImmutableSortedSet iterator), so that the kept ReferenceSet role of app.core.TypedHolder compiles.
package app.iter;

import java.util.Iterator;

/** Walks a sorted set from some element on; inner tells whether more remain. */
public final class SetIterator implements Iterator<Object> {
    public final Iterator<Object> inner;

    public SetIterator(Iterator<Object> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public Object next() {
        return inner.next();
    }
}
