/*
 * Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads, not
 * served): the callbacks of a full-screen (interstitial) ad being shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }
}
