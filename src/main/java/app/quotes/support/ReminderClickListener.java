/*
 * Handles the "later" buttons of the rating flow. Each tap hides the keyboard, dismisses the
 * dialog, logs a rating event and counts the click.
 */
package app.quotes.support;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ReminderClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, this value selects which event label the tap logs.
     */
    public final int type;
    public final Activity activity;
    public final Dialog dialog;
    public final FirebaseAnalytics analytics;

    public ReminderClickListener(Activity activity, Dialog dialog, FirebaseAnalytics analytics, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 logs LATER. Every other value, negatives included, takes the default branch
        // and logs FEEDBACK_LATER, and the remaining steps are the same in both branches.
        switch (this.type) {
            case 0:
                AppUtils.hideKeyboard(this.activity);
                this.dialog.dismiss();
                AppUtils.logEvent(this.analytics, "Utils", "RATING_TAP", "LATER");
                AdManager.registerClick();
                break;
            default:
                AppUtils.hideKeyboard(this.activity);
                this.dialog.dismiss();
                AppUtils.logEvent(this.analytics, "Utils", "RATING_TAP", "FEEDBACK_LATER");
                AdManager.registerClick();
                break;
        }
    }
}
