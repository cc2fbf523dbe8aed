// Stands in for an internal of firebase-appcheck (InteropAppCheckTokenProvider), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.check;

/** Gives app-check tokens. */
public interface CheckProvider {
}
