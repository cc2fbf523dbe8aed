/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served): the
 * callbacks of a banner or native ad load.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
