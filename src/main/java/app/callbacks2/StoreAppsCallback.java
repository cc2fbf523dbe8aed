package app.callbacks2;

import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.BytesCallback;

/**
 * Receives data/store_apps.json and hands its text to MainActivity.parseAppsJson. A failed download
 * (null) offers no app.
 */
public final class StoreAppsCallback implements BytesCallback {
    public final MainActivity activity;

    public StoreAppsCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBytes(byte[] bytes) {
        if (bytes != null) {
            activity.parseAppsJson(new String(bytes));
        }
    }
}
