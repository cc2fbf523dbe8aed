// Stands in for an internal of firebase-database (ChildKey), so that the kept IndexedFilter role of app.ui.callbacks.MultiCallback compiles.
package o4;

/** The name of a child, ordered by its text. */
public final class c_2 implements Comparable<c_2> {
    public String name;

    @Override
    public int compareTo(c_2 other) {
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && name.equals(((c_2) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
