/*
 * Relays each boolean result to the holder's Handler as a message with what 1 and the boxed
 * Boolean as obj, so it is handled on that Handler's Looper thread.
 */
package app.holder;

import android.os.Handler;
import android.os.Message;

public final class MainHandlerNotifier
implements QueryResultListener {
    public final HandlerHolder holder;

    public MainHandlerNotifier(HandlerHolder handlerHolder) {
        this.holder = handlerHolder;
    }

    @Override
    public void onResult(boolean result) {
        Handler handler = this.holder.handler;
        Message message = handler.obtainMessage(1, Boolean.valueOf(result));
        handler.sendMessage(message);
    }
}
