/*
 * Stand-in for com.google.android.ump.ConsentInformation (User Messaging Platform, not served):
 * the app's consent state. An update finds consent required and no form to gather it, and nothing
 * in the stand-in ever obtains it, so ads may not be requested (canRequestAds() stays false).
 */
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener onSuccess,
                                  OnConsentInfoUpdateFailureListener onFailure);

    boolean canRequestAds();
}
