package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;

/**
 * Receives the result of a local database task: a list of quotes, a row count or a copy result.
 */
public abstract class ResultCallback {

    public abstract void onResult(Serializable value);

    /**
     * Hands the result to onResult on the main thread, at once when already there, so a callback
     * may touch views.
     */
    public final void deliver(final Serializable value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onResult(value);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onResult(value);
                }
            });
        }
    }
}
