// Stands in for an internal of firebase-config (ConfigMetadataClient), so that the kept Remote Config realtime role of app.core.TypedHolder compiles.
package app.holder;

/** Keeps the realtime metadata. */
public class MetadataClient {
}
