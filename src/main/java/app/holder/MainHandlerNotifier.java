package app.holder;

import android.os.Handler;
import android.os.Message;

public final class MainHandlerNotifier
implements QueryResultListener {
    public final HandlerHolder listener;

    public MainHandlerNotifier(HandlerHolder handlerHolder) {
        this.listener = handlerHolder;
    }

    @Override
    public void onResult(boolean result) {
        Handler handler = this.listener.handler;
        Message message = handler.obtainMessage(1, Boolean.valueOf(result));
        handler.sendMessage(message);
    }
}
