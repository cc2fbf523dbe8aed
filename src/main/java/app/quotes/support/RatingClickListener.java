/*
 * Handles a tap in the rating dialog by branching on the first element of the ratings array. A
 * rating of three or less turns the same dialog into a feedback form, with a new title, a message
 * formatted with the app name and a layout swap. A higher rating opens the store URL, schedules a
 * DelayedAction on the dialog one second later, saves the rated state, hides the main banner and
 * logs the rating. Either way the click is counted through AdManager.
 */
package app.quotes.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.actions.DelayedAction;

public final class RatingClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * Only element 0 is read, and only when the click happens, so a caller holding the same array
     * can update the rating after this listener is built.
     */
    public final float[] ratings;
    public final TextView titleView;
    public final Resources resources;
    public final TextView messageView;
    public final LinearLayout ratingLayout;
    public final LinearLayout feedbackLayout;
    public final LinearLayout submitLayout;
    public final String storeUrl;
    public final Dialog dialog;
    public final AppStore settings;
    public final FirebaseAnalytics analytics;

    public RatingClickListener(Activity activity, float[] ratings, TextView titleView, Resources res, TextView messageView, LinearLayout ratingLayout, LinearLayout feedbackLayout, LinearLayout submitLayout, String storeUrl, Dialog dialog, AppStore settings, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.ratings = ratings;
        this.titleView = titleView;
        this.resources = res;
        this.messageView = messageView;
        this.ratingLayout = ratingLayout;
        this.feedbackLayout = feedbackLayout;
        this.submitLayout = submitLayout;
        this.storeUrl = storeUrl;
        this.dialog = dialog;
        this.settings = settings;
        this.analytics = analytics;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.hideKeyboard(activity);
        // Ratings of three stars or less ask for feedback instead of opening the store
        if (ratings[0] <= 3F) {
            String title = resources.getString(R.string.feedback_title);
            titleView.setText(title);
            String messageFormat = resources.getString(R.string.feedback_message);
            String appName = resources.getString(R.string.app_name);
            // The feedback message is a format string, and its placeholder receives the app name.
            messageView.setText(String.format(messageFormat, appName));
            messageView.setGravity(Gravity.CENTER);
            // This shows the feedback views and hides the submit row.
            ratingLayout.setVisibility(View.VISIBLE);

            feedbackLayout.setVisibility(View.VISIBLE);

            submitLayout.setVisibility(View.GONE);
        } else {
            AppUtils.openUrl(activity, storeUrl);
            Handler handler = new Handler();
            handler.postDelayed(new DelayedAction(16, dialog), 1000L);
            AppUtils.saveRatedState(this.settings);
            MainActivity.hideBanner();
            // Float concatenation keeps the decimal, so a 4-star tap logs TRUE_4.0 and a 4.5 tap
            // logs TRUE_4.5. A value of exactly 3.0 takes the feedback branch and never reaches
            // this line.
            String eventValue = "TRUE_" + ratings[0];
            AppUtils.logEvent(analytics, "Utils", "RATING_TAP", eventValue);
        }
        AdManager.registerClick();
    }
}
