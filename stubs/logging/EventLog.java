// Stands in for an internal of play-services-ads (its event reporter), so that the kept signal-collection role of app.callbacks.CallbackAdapter compiles.
package logging;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events recorded, each with its name and its name/value pairs. */
public final class EventLog {
    public final List<String> events = new ArrayList<>();

    public static void record(EventLog log, Context context, String event, Pair<String, String>... params) {
        StringBuilder line = new StringBuilder(event);
        for (Pair<String, String> param : params) {
            line.append(' ').append(param.first).append('=').append(param.second);
        }
        synchronized (log.events) {
            log.events.add(line.toString());
        }
    }
}
