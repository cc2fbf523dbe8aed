package app.callbacks2;

import com.galnonia.positivelifequotes.activities.MainActivity;

import java.io.Serializable;

import app.quotes.support.AppUtils;
import app.tasks.ResultCallback;

/**
 * Result of the database copy started by MainActivityTask mode 2 (kind 3): a positive Long marks the
 * database ready and reloads today's quote from it. The progress dialog shown by BackgroundTask kind
 * 3 closes either way.
 */
public final class MainActivityHolder extends ResultCallback {
    public final MainActivity activity;
    public final int kind;

    public MainActivityHolder(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResult(Serializable value) {
        AppUtils.dismissDialog(activity.progressDialog);
        if (value instanceof Long && (Long) value > 0L) {
            activity.preferences.putBoolean("KEY_IS_DB_READY", true);
            activity.loadTodayQuote();
        }
    }
}
