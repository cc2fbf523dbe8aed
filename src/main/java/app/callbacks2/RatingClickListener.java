/*
 * Click handler for MainActivity's rating card. In order, it plays the click sound, shows a thanks
 * snackbar, hides the card and opens the store page for the app's package. It then saves the rated
 * state to preferences, logs a RATING_TAP event, registers an ad click and updates the rating
 * flags.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public final class RatingClickListener implements View.OnClickListener {
    public final MainActivity activity;
    /**
     * Only the first element is read, as part of the event label; for example, 4.5 gives
     * DASH_TRUE_4.5.
     */
    public final float[] ratings;

    public RatingClickListener(MainActivity activity, float[] ratings) {
        this.activity = activity;
        this.ratings = ratings;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        AppUtils.playClickSound(mainActivity);
        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, mainActivity.rootLayout, mainActivity.adContainer, mainActivity.getResources().getString(R.string.txt_thanks_rating));
        // ratingCard is a static field of MainActivity, not of this activity instance.
        MainActivity.ratingCard.setVisibility(View.GONE);
        AppUtils.openPlayStore(mainActivity, mainActivity.getPackageName());
        AppUtils.saveRatedState(mainActivity.preferences);
        FirebaseAnalytics firebaseAnalytics = mainActivity.analytics;
        String label = "DASH_TRUE_" + this.ratings[0];
        AppUtils.logEvent(firebaseAnalytics, mainActivity.screenName, "RATING_TAP", label);
        AdManager.registerClick();
        // isRated is set on this instance, while showRatingPrompt below is static and shared
        // across instances.
        mainActivity.isRated = true;
        MainActivity.showRatingPrompt = false;
    }
}
