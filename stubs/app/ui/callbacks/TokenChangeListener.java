// Stands in for an internal of firebase-database (TokenProvider.TokenChangeListener), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.ui.callbacks;

/** Told of new tokens. */
public interface TokenChangeListener {
}
