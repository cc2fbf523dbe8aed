/*
 * Follows a quote save in QuotePreviewActivity. Action 0 starts the in-app review flow when both a
 * ReviewManager and a ReviewInfo are available, and otherwise logs REVIEW_FAILED1. Any other
 * action shows the extra button and closes the progress dialog.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.review.ReviewCompleteListener;

public final class QuotePreviewRatingRunnable implements Runnable {
    public final QuotePreviewActivity activity;
    public final int action;

    public QuotePreviewRatingRunnable(QuotePreviewActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // The completion listener receives appStore and analytics as they stand when the
                // flow is launched.
                AppStore settings = activity.appStore;
                QuotePreviewActivity instance = activity.instance;
                FirebaseAnalytics analytics = activity.firebaseAnalytics;
                try {
                    ReviewManager reviewManager = AppUtils.reviewManager;
                    if (reviewManager != null && AppUtils.reviewInfo != null) {
                        reviewManager.launchReviewFlow(instance, AppUtils.reviewInfo).addOnCompleteListener(new ReviewCompleteListener(settings, 2, analytics));
                    } else {
                        AppUtils.logEvent(analytics, "Utils", "RATING_TAP", "REVIEW_FAILED1");
                    }
                    // The flag is cleared whether or not the flow launched, so a missing
                    // ReviewInfo also stops the prompt. It is skipped only if launchReviewFlow
                    // throws.
                    MainActivity.showRatingPrompt = false;
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                return;
            default:
                activity.extraButton.setVisibility(View.VISIBLE);
                AppUtils.dismissDialog(activity.progressDialog);
                return;
        }
    }
}
