// Stands in for an internal of play-services-measurement (the interpreter's scope), so that the kept child scope role of app.core.TypedHolder compiles.
package app.core;

import com.google.android.gms.internal.measurement.o_2;

import java.util.HashMap;

/** A scope of the interpreter, with the names declared in it. */
public final class Scope {
    public final HashMap<String, Boolean> declared = new HashMap<>();

    public Scope(Scope parent) {
    }

    public Scope child() {
        return new Scope(this);
    }

    public void assign(String name, o_2 value) {
    }
}
