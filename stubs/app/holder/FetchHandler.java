// Stands in for an internal of firebase-config (ConfigFetchHandler), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

/** Counts the fetches the realtime client asks for. */
public class FetchHandler {
    public int fetches;

    public synchronized void fetch() {
        fetches++;
    }
}
