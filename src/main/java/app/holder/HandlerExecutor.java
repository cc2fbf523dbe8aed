/*
 * Adapts an Android Handler to the Executor interface: execute posts each Runnable to the
 * Handler's message queue, and kind 0 and every other kind take the same posting path.
 */
package app.holder;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor
implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void execute(Runnable runnable) {
        switch (this.kind) {
            default: {
                this.handler.post(runnable);
                return;
            }
            case 0: 
        }
        this.handler.post(runnable);
    }
}
