/*
 * Runs deferred steps for NotificationListActivity, chosen by action. Action 0 loads the banner
 * ad. Action 1 closes the progress dialog and warns when no notification is enabled. Any other
 * value resets actionInProgress to false.
 */
package app.callbacks2;

import com.google.android.material.snackbar.Snackbar;
import com.galnonia.positivelifequotes.activities.NotificationListActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.ui.callbacks.MultiCallback;

public final class NotificationRunnable implements Runnable {
    public final NotificationListActivity activity;
    public final int action;

    public NotificationRunnable(NotificationListActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Passes this runnable, with the code 18, to a MultiCallback given to
                // loadBannerAd.
                AdManager.loadBannerAd(activity.activityRef, activity.bannerContainer, activity.adHelper, new MultiCallback(18, this));
                return;
            case 1:
                AppUtils.dismissDialog(activity.progressDialog);
                // The warning shows only when the count is exactly zero, and only after the dialog
                // has been closed.
                if (activity.getEnabledNotificationCount() == 0) {
                    AppUtils.showSnackbar(Snackbar.LENGTH_LONG, activity.contentLayout, activity.anchorView, "Kindly add/enable at least one daily notification");
                }
                return;
            default:
                activity.actionInProgress = false;
                return;
        }
    }
}
