package app.base;

import android.content.Context;

import app.quotes.support.AppUtils;
import app.tasks.ResultCallback;

/**
 * Puts the quotes database in place for the splash screen and reports the result as a Long: the
 * size of the installed database in bytes, or -1 when it could not be installed.
 */
public final class DatabaseCopyTask implements Runnable {

    public final Context context;
    public final ResultCallback callback;

    public DatabaseCopyTask(Context context, int kind, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        long result;
        try {
            result = DatabaseInitializer.copyDatabase(context, false);
        } catch (Exception e) {
            AppUtils.logException(e);
            result = -1L;
        }
        callback.deliver(result);
    }
}
