/*
 * AdMob listener with two roles. Action 0 shows QuotePreviewActivity's ad container when the ad
 * loads, and calls loadNativeBanner on that same container when loading fails. Any other action
 * records the result in AdManager.adLoaded and reports it to a SettingsCallback through
 * onVisibilityChanged.
 */
package app.callbacks2;

import android.view.View;

import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.quotes.support.AdManager;
import app.quotes.support.SettingsCallback;

public final class QuotePreviewAnimationListener extends AdListener {
    public final Object target;
    public final int action;

    public QuotePreviewAnimationListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onAdLoaded() {
        switch (action) {
            case 0:
                ((QuotePreviewActivity) target).adContainer.setVisibility(View.VISIBLE);
                return;
            default:
                // The static adLoaded flag is set before the callback, so code run by
                // onVisibilityChanged sees the new state.
                AdManager.adLoaded = true;
                ((SettingsCallback) target).onVisibilityChanged(true);
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (action) {
            case 0:
                ((QuotePreviewActivity) target).loadNativeBanner(((QuotePreviewActivity) target).adContainer);
                return;
            default:
                AdManager.adLoaded = false;
                ((SettingsCallback) target).onVisibilityChanged(false);
                return;
        }
    }
}
