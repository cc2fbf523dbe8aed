/*
 * Runnable that does one of three things on a DetailQuoteImageActivity, picked by the mode set at
 * construction. Mode 0 dismisses the progress dialog, mode 1 may show the swipe hint snackbar, and
 * any other value asks AdManager to show an interstitial. It reads and writes the activity's
 * fields directly.
 */
package app.callbacks2;

import app.tasks.DelayedTask;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

import com.google.android.material.snackbar.Snackbar;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.util.ArrayList;

public final class ActivityTask implements Runnable {
    public final int mode;
    public final DetailQuoteImageActivity activity;

    public ActivityTask(DetailQuoteImageActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.dismiss();
                return;
            case 1:
                // show the swipe hint once, when there is more than one quote to swipe to
                if (!(AdManager.adShowing || activity.swipeHintShown || activity.swipeToastSeen)) {
                    ArrayList imageQuotes = MainActivity.imageQuoteList;
                    // Example: with two quotes and appLaunchCount 2, the hint shows. With one
                    // quote, or when appLaunchCount is 1, nothing happens and swipeHintShown stays
                    // false, so a later run can still show it.
                    if (imageQuotes != null && imageQuotes.size() > 1 && MainActivity.appLaunchCount > 1) {
                        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.snackbarAnchor, activity.getString(R.string.txt_swipe_left_right));
                        // Once set, this flag makes the outer check fail on every later run.
                        this.activity.swipeHintShown = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                // A DelayedTask built with code 18 around this same task is passed to
                // showInterstitial, along with the activity's context, ad state and ad config.
                AdManager.showInterstitial(activity.activityContext, activity.adState, activity.adConfig, new DelayedTask(18, this));
                return;
        }
    }
}
