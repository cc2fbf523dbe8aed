package app.quotes.support;

import android.app.Activity;
import android.app.Dialog;

/**
 * Posted after low-rating feedback is sent (kind 15): shows the thanks dialog while its activity
 * is still running.
 */
public final class ThanksDialogTask implements Runnable {
    public final Activity activity;
    public final Dialog dialog;

    public ThanksDialogTask(Activity activity, int kind, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
