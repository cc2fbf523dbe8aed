/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads,
 * not served): no mediation adapters, so nothing to report.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
