// Stands in for an internal of play-services-ads (its event reporter), so that the kept signal-collection role of app.callbacks.CallbackAdapter compiles.
package logging;

import android.content.Context;
import android.util.Pair;

/** Told the events to report, each with its name and its name/value pairs; reports nothing. */
public final class EventLog {
    public static void record(EventLog log, Context context, String event, Pair<String, String>... params) {
    }
}
