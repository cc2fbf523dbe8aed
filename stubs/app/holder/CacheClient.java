// Stands in for an internal of firebase-config (ConfigCacheClient), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

/** Keeps the last activated template version. */
public class CacheClient {
    public long templateVersion;
}
