/*
 * Receives the outcome of the ad consent form and stores whether ads may now be requested. When
 * they may, it turns ads on in AdManager, initializes it and has the activity show ads.
 */
package app.callbacks2;

import com.galnonia.positivelifequotes.activities.MainActivity;

import com.google.android.ump.FormError;

import app.quotes.support.AdManager;

public final class AdsConsentHandler {
    public final MainActivity activity;

    public AdsConsentHandler(MainActivity activity) {
        this.activity = activity;
    }

    public final void onAdsConsentResult(FormError formError) {
        MainActivity mainActivity = this.activity;
        // The form error is never read; the decision comes only from the consent info.
        boolean canRequestAds = mainActivity.consentInfo.canRequestAds();
        mainActivity.preferences.putBooleanPref("KEY_CAN_REQUEST_ADS", canRequestAds);
        if (canRequestAds) {
            AdManager.canRequestAds = true;
            AdManager.initialize(mainActivity.getApplicationContext());
            mainActivity.showAds();
        }

    }
}
