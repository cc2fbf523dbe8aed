// Stands in for an internal of firebase-database (LogWrapper), so that the kept onAppCheckTokenChanged role of app.holder.TypedHolder compiles.
package logging;

import android.util.Log;

/** Writes debug messages under one tag. */
public class LogSink {
    public String tag;

    public void debug(String message, Throwable error, Object... args) {
        Log.d(tag, args.length == 0 ? message : String.format(message, args), error);
    }
}
