// Stands in for an internal of firebase-database (the provider-available handler of its app-check token provider), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.handlers;

import app.inject.DeferredValue;

/** Made to store the provider, once available, in the holder's reference (kind 13). */
public final class AvailabilityHandler implements DeferredValue.Handler {
    public AvailabilityHandler(int kind, Object target) {
    }
}
