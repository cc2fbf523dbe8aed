/*
 * Handles the submit tap on the low-rating feedback form. On click it hides the keyboard, shows a
 * thanks toast and records the app as rated in AppStore. It then dismisses the feedback dialog,
 * hides the main banner, schedules a ThanksDialogTask for the thanks dialog two seconds later,
 * logs a FEEDBACK_LOW rating event and counts the click. Every collaborator arrives through the
 * constructor and is held in a final field, so each listener stays bound to one dialog pair.
 */
package app.quotes.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;

public final class FeedbackSubmitListener implements View.OnClickListener {
    public final Activity activity;
    public final EditText feedbackInput;
    public final Resources resources;
    public final AppStore settings;
    public final Dialog dialog;
    public final Dialog thanksDialog;
    public final FirebaseAnalytics analytics;

    public FeedbackSubmitListener(Activity activity, EditText feedbackInput, Resources res, AppStore settings, Dialog dialog, Dialog thanksDialog, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.feedbackInput = feedbackInput;
        this.resources = res;
        this.settings = settings;
        this.dialog = dialog;
        this.thanksDialog = thanksDialog;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(activity);
        feedbackInput.getText().toString();
        // The returned toast is kept in AppUtils.toast and passed into the next call.
        AppUtils.toast = AppUtils.showToast(activity, AppUtils.toast, true, resources.getString(R.string.thanks_for_feedback));
        AppUtils.saveRatedState(settings);
        dialog.dismiss();
        MainActivity.hideBanner();
        // The no-argument Handler binds to the calling thread's looper, which for a click is the
        // UI thread, so the delayed task runs there after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new ThanksDialogTask(activity, 15, thanksDialog), 2000L);
        AppUtils.logEvent(analytics, "Utils", "RATING_TAP", "FEEDBACK_LOW");
        AdManager.registerClick();
    }
}
