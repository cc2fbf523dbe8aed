// Stands in for an internal of firebase-database (PersistentConnectionImpl), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package connection;

import java.util.Map;

import logging.LogSink;

/** Keeps the app-check token and whether it is connected; sends nothing. */
public class Connection {
    public LogSink logger;
    public String appCheckToken;
    public boolean isConnected;

    public boolean connected() {
        return isConnected;
    }

    public void sendAppCheckToken(boolean restoreState) {
    }

    public void sendAction(String action, boolean sensitive, Map<String, Object> data, Object onResponse) {
    }
}
