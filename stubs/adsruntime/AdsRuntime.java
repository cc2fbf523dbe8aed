// Stands in for an internal of play-services-ads (the SDK's runtime singletons), so that the kept signal-collection role of app.callbacks.CallbackAdapter compiles.
package adsruntime;

import android.util.Log;

/** Holds the error reporter. */
public final class AdsRuntime {
    /** Logs each reported error with where it happened. */
    public static final class ErrorReporter {
        public void report(String where, Throwable error) {
            Log.w("Ads", where, error);
        }
    }

    public static final AdsRuntime INSTANCE = new AdsRuntime();

    public final ErrorReporter errorReporter = new ErrorReporter();
}
