// Stands in for an internal of firebase-database (the provider-available handler of its app-check token provider), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.handlers;

import app.core.TypedHolder;
import app.inject.DeferredValue;

import java.util.concurrent.atomic.AtomicReference;

/** kind 13 stores the provider, once available, in the holder's reference. */
public final class AvailabilityHandler implements DeferredValue.Handler {
    public final int kind;
    public final Object target;

    public AvailabilityHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handle(Object value) {
        if (kind == 13) {
            ((AtomicReference<Object>) ((TypedHolder) target).secondary).set(value);
        }
    }
}
