/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads, not served): a
 * loaded native ad. No ad ever fills (see AdLoader), so the stand-in never creates one.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract void destroy();
}
