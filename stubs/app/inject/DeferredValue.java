// Stands in for an internal of firebase-components (Deferred), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.inject;

/** A value that may become available later; handlers run once it is. */
public interface DeferredValue {
    /** Runs with the value once it is available. */
    interface Handler {
    }

    void whenAvailable(Handler handler);
}
