// Stands in for an internal of firebase-common/firebase-database (a merged holder: pending task sources,
// and a token result listener), so that the kept kind 0 listener role of app.holder.RemoteConfigHandler
// and the app-check token role of app.core.TypedHolder compile.
package app.core;

import java.util.HashMap;
import java.util.Map;

/** Pending task sources, kept in a plain map without a lock; and told a token or an error. */
public class PreferenceHolder {
    public final Map<Object, Object> store = new HashMap<>();

    public void onResult(String token) {
    }

    public void onError(String error) {
    }
}
