// Stands in for an internal of firebase-database (PersistentConnectionImpl), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package connection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.LogSink;

/** Keeps the app-check token and queues the actions it sends while connected. */
public class Connection {
    public final LogSink logger = new LogSink("Connection");
    public String appCheckToken;
    public boolean isConnected;
    public final List<String> sentActions = new ArrayList<>();
    public final List<Map<String, Object>> sentData = new ArrayList<>();

    public boolean connected() {
        return isConnected;
    }

    public void sendAppCheckToken(boolean restoreState) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", appCheckToken);
        sendAction("appcheck", restoreState, data, null);
    }

    public void sendAction(String action, boolean sensitive, Map<String, Object> data, Object onResponse) {
        sentActions.add(action);
        sentData.add(data);
    }
}
