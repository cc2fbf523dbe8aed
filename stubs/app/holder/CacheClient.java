// Stands in for an internal of firebase-config (ConfigCacheClient), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

/** Keeps the activated templates. */
public class CacheClient {
}
