// Stands in for an internal of grpc (Attributes.Key), so that the kept Attributes.Builder role of app.core.TypedHolder compiles.
package app.attrs;

/** A key of an attribute set, compared by identity. */
public final class AttrKey {
}
