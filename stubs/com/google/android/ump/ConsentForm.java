/*
 * Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not served): only
 * the dismissed listener, as the stand-in has no form (see UserMessagingPlatform).
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
