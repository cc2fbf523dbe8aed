/*
 * Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not served): initializing
 * contacts nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static void initialize(Context context) {
    }
}
