// Stands in for an internal of an unidentified library (the holder of a main-thread handler), so that the kept app.holder.MainHandlerNotifier compiles.
package app.holder;

import android.os.Handler;

/** Holds the handler that results are posted to. */
public class HandlerHolder {
    public Handler handler;
}
