/*
 * Stand-in for com.google.android.ump.ConsentForm (User Messaging Platform, not served). The
 * stand-in has no form to load (see UserMessagingPlatform), so none is ever handed out.
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    void show(Activity activity, OnConsentFormDismissedListener listener);
}
