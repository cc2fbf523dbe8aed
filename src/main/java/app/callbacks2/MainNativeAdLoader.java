/*
 * Receives a loaded native ad. While the activity is still alive, it destroys the ad being
 * replaced, inflates the large native layout into the placeholder and shows the native section;
 * otherwise it destroys the new ad at once.
 */
package app.callbacks2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AdManager;

public final class MainNativeAdLoader implements NativeAd.OnNativeAdLoadedListener {
    public final MainActivity activity;

    public MainNativeAdLoader(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A destroyed, finishing or reconfiguring activity does not take the ad, so the else
        // branch frees it instead.
        if (!this.activity.isDestroyed() && !this.activity.isFinishing() && !this.activity.isChangingConfigurations()) {
            // Release the previously shown native ad before replacing it.
            NativeAd previousAd = this.activity.nativeAd;
            if (previousAd != null) {
                previousAd.destroy();
            }

            this.activity.nativeAd = nativeAd;
            FrameLayout adPlaceholder = this.activity.findViewById(R.id.fl_adPlaceholder);
            View adView = this.activity.getLayoutInflater().inflate(R.layout.native_view_large, adPlaceholder, false);
            AdManager.populateNativeAdView(nativeAd, adView.findViewById(R.id.native_admob));
            // The placeholder is cleared first so it holds only one ad view even when ads arrive
            // repeatedly.
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
            RelativeLayout nativeLayout = this.activity.findViewById(R.id.rl_native);
            nativeLayout.setVisibility(View.VISIBLE);
        } else {
            nativeAd.destroy();
        }

    }
}
