// Stands in for an internal of firebase-database (the token-listener registration), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.auth.listeners;

import app.check.impl.DefaultCheckProvider;
import app.exec.ListenerExecutor;
import app.inject.DeferredValue;
import app.ui.callbacks.TokenChangeListener;

/** Once the provider is available, registers the listener so that it hears tokens on the executor. */
public final class TokenListenerRegistration implements DeferredValue.Handler {
    public final ListenerExecutor executor;
    public final TokenChangeListener listener;

    public TokenListenerRegistration(ListenerExecutor executor, TokenChangeListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void handle(Object value) {
        ((DefaultCheckProvider) value).addListener(token -> executor.execute(() -> listener.onTokenChange(token)));
    }
}
