// Stands in for an internal of firebase-database (Node), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package o4;

import g4.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

/** A tree node: a leaf value, or children by key; either may carry a priority. Never changed in place. */
public final class r_2 implements Iterable<p_2> {
    public static final r_2 EMPTY = new r_2(null, new TreeMap<>(), null);

    public final Object value;
    public final TreeMap<c_2, r_2> children;
    public final r_2 priority;

    public r_2(Object value, TreeMap<c_2, r_2> children, r_2 priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    /** The child under key, or the empty node. */
    public r_2 A(c_2 key) {
        r_2 child = children.get(key);
        return child == null ? EMPTY : child;
    }

    /** The node at path, or the empty node. */
    public r_2 y(g_2 path) {
        r_2 node = this;
        for (c_2 key : path.segments) {
            node = node.A(key);
        }
        return node;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    /** Whether a non-empty child is under key. */
    public boolean w(c_2 key) {
        return !A(key).isEmpty();
    }

    /** Whether this is a leaf (a value without children). */
    public boolean u() {
        return value != null;
    }

    /** This node with the given priority. */
    public r_2 t(r_2 newPriority) {
        return new r_2(value, children, newPriority);
    }

    /** This node with child set under key; an empty child removes the key. */
    public r_2 withChild(c_2 key, r_2 child) {
        TreeMap<c_2, r_2> copy = new TreeMap<>(children);
        if (child.isEmpty()) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return new r_2(copy.isEmpty() ? value : null, copy, priority);
    }

    @Override
    public Iterator<p_2> iterator() {
        List<p_2> named = new ArrayList<>();
        for (java.util.Map.Entry<c_2, r_2> entry : children.entrySet()) {
            named.add(new p_2(entry.getKey(), entry.getValue()));
        }
        return named.iterator();
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof r_2)) {
            return false;
        }
        r_2 node = (r_2) other;
        return Objects.equals(value, node.value) && children.equals(node.children) && Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children, priority);
    }
}
