// Stands in for an internal of grpc (Attributes), so that the kept Attributes.Builder role of app.core.TypedHolder compiles.
package app.attrs;

import java.util.IdentityHashMap;

/** Attribute values by key. */
public final class AttrSet {
    public final IdentityHashMap<AttrKey, Object> data;

    public AttrSet(IdentityHashMap<AttrKey, Object> data) {
        this.data = data;
    }
}
