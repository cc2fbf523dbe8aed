/*
 * Stand-in for com.google.android.ump.UserMessagingPlatform (User Messaging Platform, not
 * served). Consent is required once the info is updated, and the stand-in has no form: showing
 * one reports a FormError on the main thread, so consent is never granted.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final class Info implements ConsentInformation {
        private volatile boolean required;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> {
                required = true;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public boolean canRequestAds() {
            return false;
        }
    }

    private static final Info info = new Info();

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return info;
    }

    /** Dismisses at once: with no error when consent is not required, else with "no form". */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(info.required ? new FormError() : null));
    }
}
