/*
 * Click handler for the two actions in the photo credit dialog that MenuItemClickHandler builds.
 * Mode 0 closes the dialog, and mode 1 (or any value other than 0) opens the activity's creditUrl.
 * Both paths play the click sound first and log a named analytics event last.
 */
package app.callbacks2;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import app.actions.DelayedAction;
import app.quotes.support.AppUtils;

import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;

public final class CreditDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final DetailQuoteImageActivity activity;
    public final Dialog dialog;

    public CreditDialogClickListener(DetailQuoteImageActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                AppUtils.playClickSound(this.activity.activityContext);
                this.dialog.dismiss();
                AppUtils.logEvent(this.activity.analytics, this.activity.screenName, "DETAIL_IMAGE_QUOTE", "CREDIT_CLOSE");
                return;
            default:
                AppUtils.playClickSound(this.activity.activityContext);
                AppUtils.openUrl(this.activity.activityContext, this.activity.creditUrl);
                // About 1.25 seconds after the URL is opened, a DelayedAction with code 3 wrapping
                // this listener is posted on a Handler for the current thread's looper. The dialog
                // is not dismissed directly on this path.
                new Handler().postDelayed(new DelayedAction(3, this), 1250L);
                AppUtils.logEvent(this.activity.analytics, this.activity.screenName, "DETAIL_IMAGE_QUOTE", "CREDIT_OPEN_URL");
                return;
        }
    }
}
