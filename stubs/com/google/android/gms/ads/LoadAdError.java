/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not served): the error
 * every load of the ads stand-in reports, as no ad ever fills.
 */
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
