// Stands in for an internal of play-services-measurement (the interpreter's scope), so that the kept child scope role of app.core.TypedHolder compiles.
package app.core;

import com.google.android.gms.internal.measurement.o_2;

import java.util.HashMap;

/** Names and their values; a child scope looks names up in its parent too. */
public final class Scope {
    public final Scope parent;
    public final HashMap<String, o_2> values = new HashMap<>();
    public final HashMap<String, Boolean> declared = new HashMap<>();

    public Scope(Scope parent) {
        this.parent = parent;
    }

    public Scope child() {
        return new Scope(this);
    }

    public void assign(String name, o_2 value) {
        values.put(name, value);
    }

    public o_2 lookup(String name) {
        if (values.containsKey(name)) {
            return values.get(name);
        }
        return parent == null ? null : parent.lookup(name);
    }
}
