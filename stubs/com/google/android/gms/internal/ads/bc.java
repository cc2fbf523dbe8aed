// Stands in for an internal of play-services-ads (its log helper), so that the kept mediation failure role of app.core.TypedHolder compiles.
package com.google.android.gms.internal.ads;

import android.util.Log;

/** Logs under the ads tag. */
public final class bc {
    public static void b(String message) {
        Log.d("Ads", message);
    }

    public static void e(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
