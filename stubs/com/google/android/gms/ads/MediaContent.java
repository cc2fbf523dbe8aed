/*
 * Stand-in for com.google.android.gms.ads.MediaContent (Google Mobile Ads, not served): the media
 * of a native ad.
 */
package com.google.android.gms.ads;

public interface MediaContent {
    float getAspectRatio();
}
