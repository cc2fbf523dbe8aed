/*
 * Runs deferred steps for PictureQuotesListActivity. Action 0 closes the progress dialog and may
 * show a swipe hint. Any other value loads the banner ad, passing this runnable wrapped in a
 * DelayedTask with the code 22.
 */
package app.callbacks2;

import com.google.android.material.snackbar.Snackbar;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.tasks.DelayedTask;

public final class PictureQuotesRunnable implements Runnable {
    public final int action;
    public final PictureQuotesListActivity activity;

    public PictureQuotesRunnable(PictureQuotesListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                AppUtils.dismissDialog(activity.progressDialog);

                // The hint shows only if showHint and showToast are both false, MainActivity's
                // imageQuoteList has items, and the app has launched more than once. Setting
                // showHint afterwards limits it to one showing per activity instance, so a second
                // run of action 0 skips it.
                if (!activity.showHint && !activity.showToast && MainActivity.imageQuoteList != null && MainActivity.imageQuoteList.size() > 0 && MainActivity.appLaunchCount > 1) {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.contentLayout, activity.recyclerView, activity.getString(R.string.hint_swipe_cat_names));
                    activity.showHint = true;
                }
                return;
            default:
                AdManager.loadBannerAd(activity.activityRef, activity.bannerContainer, activity.adHelper, new DelayedTask(22, this));
                return;
        }
    }
}
