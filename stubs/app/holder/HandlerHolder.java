// Stands in for an internal of an unidentified library (the holder of a main-thread handler), so that the kept app.holder.MainHandlerNotifier compiles.
package app.holder;

import android.os.Handler;
import android.os.Looper;

/** Holds the handler that results are posted to, on the main looper by default. */
public class HandlerHolder {
    public final Handler handler;

    public HandlerHolder() {
        this(new Handler(Looper.getMainLooper()));
    }

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
