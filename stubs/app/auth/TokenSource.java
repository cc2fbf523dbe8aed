// Stands in for an internal of firebase-database (TokenProvider), so that the kept app-check token role of app.core.TypedHolder compiles.
package app.auth;

import app.core.PreferenceHolder;
import app.exec.ListenerExecutor;
import app.ui.callbacks.TokenChangeListener;

/** Gives tokens to a holder, and tells listeners of new ones. */
public interface TokenSource {
    void getToken(PreferenceHolder holder, boolean forceRefresh);

    void addTokenListener(ListenerExecutor executor, TokenChangeListener listener);
}
