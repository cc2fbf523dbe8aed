/*
 * Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not served): a banner size,
 * which the stand-in's empty banner slot does not use.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
