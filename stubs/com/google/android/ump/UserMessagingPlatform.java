/*
 * Stand-in for com.google.android.ump.UserMessagingPlatform (User Messaging Platform, not
 * served). Consent is required once the info is updated, and the stand-in has no form: loading
 * or showing one reports a FormError on the main thread, so consent is never granted by itself.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private static final class Info implements ConsentInformation {
        private volatile int status = ConsentStatus.UNKNOWN;

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            post(() -> {
                if (status != ConsentStatus.OBTAINED) status = ConsentStatus.REQUIRED;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public void reset() {
            status = ConsentStatus.UNKNOWN;
        }
    }

    private static final Info info = new Info();

    private UserMessagingPlatform() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static FormError noForm() {
        return new FormError(FormError.ErrorCode.INTERNAL_ERROR, "No available form can be built.");
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return info;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
                                       OnConsentFormLoadFailureListener onFailure) {
        post(() -> onFailure.onConsentFormLoadFailure(noForm()));
    }

    /** Dismisses at once: with no error when consent is not required, else with "no form". */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> listener.onConsentFormDismissed(info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED ? noForm() : null));
    }
}
