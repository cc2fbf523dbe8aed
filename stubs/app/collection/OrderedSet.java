// Stands in for an internal of firebase-database/firestore (ImmutableSortedSet), so that the kept ReferenceSet role of app.core.TypedHolder compiles.
package app.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import app.iter.SetIterator;

/** A sorted set that is never changed in place: insert and remove return a new set. */
public final class OrderedSet {
    private final TreeSet<Object> items;
    private final Comparator<Object> comparator;

    @SuppressWarnings("unchecked")
    public OrderedSet(Collection<?> items, Comparator<?> comparator) {
        this.comparator = (Comparator<Object>) comparator;
        this.items = new TreeSet<>(this.comparator);
        this.items.addAll(items);
    }

    public SetIterator iteratorFrom(Object start) {
        return new SetIterator(items.tailSet(start, true).iterator());
    }

    public OrderedSet insert(Object item) {
        List<Object> copy = new ArrayList<>(items);
        copy.add(item);
        return new OrderedSet(copy, comparator);
    }

    public OrderedSet remove(Object item) {
        if (!items.contains(item)) {
            return this;
        }
        List<Object> copy = new ArrayList<>(items);
        copy.remove(item);
        return new OrderedSet(copy, comparator);
    }
}
