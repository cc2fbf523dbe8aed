/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAdView (Google Mobile Ads, not served):
 * the layout that holds a native ad's asset views.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
