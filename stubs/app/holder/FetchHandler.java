// Stands in for an internal of firebase-config (ConfigFetchHandler), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

/** Fetches for the realtime client. */
public class FetchHandler {
}
