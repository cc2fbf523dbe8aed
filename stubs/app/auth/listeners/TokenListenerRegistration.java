// Stands in for an internal of firebase-database (the token-listener registration), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.auth.listeners;

import app.exec.ListenerExecutor;
import app.inject.DeferredValue;
import app.ui.callbacks.TokenChangeListener;

/** Registers a token listener, to hear tokens on the executor, once the provider is available. */
public final class TokenListenerRegistration implements DeferredValue.Handler {
    public TokenListenerRegistration(ListenerExecutor executor, TokenChangeListener listener) {
    }
}
