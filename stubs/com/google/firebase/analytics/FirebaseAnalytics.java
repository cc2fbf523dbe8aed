/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Google Analytics for Firebase, not
 * served). Nothing is sent or kept: logged events go nowhere.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    public static class Param {
        public static final String ITEM_NAME = "item_name";
        public static final String SCREEN_NAME = "screen_name";
    }

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }
}
