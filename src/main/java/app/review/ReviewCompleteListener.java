package app.review;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

/**
 * Told when the in-app review flow ends; logs whether it ran. The flow does not say whether a review
 * was left, so nothing else changes.
 */
public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseAnalytics analytics;

    public ReviewCompleteListener(AppStore settings, int kind, FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        AppUtils.logEvent(analytics, "Utils", "RATING_TAP", task.isSuccessful() ? "REVIEW_DONE" : "REVIEW_FAILED2");
    }
}
