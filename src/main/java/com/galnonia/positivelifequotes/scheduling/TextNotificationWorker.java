/*
 * Shows a text notification built from quote JSON in the worker's input data, provided the
 * text-notification preference is on. Unlike the picture and article workers, AppStore is set up
 * and decodeKey is called only once that check passes, just before the notification is shown.
 * Failures are only logged and the worker returns success, so WorkManager does not retry.
 */
package com.galnonia.positivelifequotes.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.galnonia.positivelifequotes.R;

import app.notification.Analytics;

import androidx.preference.PreferenceManager;

import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

public class TextNotificationWorker extends Worker {
    public final Context appContext;

    public TextNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
    }

    @Override
    public final Result doWork() {
        try {
            String quoteJson = getInputData().getString("KEY_WORK_REQUEST_NOTIFICATION_DATA");
            // Null or empty JSON skips the preference read and the AppStore setup entirely.
            if (quoteJson != null && !quoteJson.isEmpty()) {
                Context context = appContext;
                try {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Defaults to true, so notifications show until the setting is turned off.
                    boolean isNotificationEnabled = preferences.getBoolean(context.getResources().getString(R.string.key_enable_text_notification), true);
                    if (isNotificationEnabled) {
                        AppStore.getInstance(context);
                        AppStore.decodeKey();
                        Analytics.showTextNotification(context, quoteJson);
                    }
                } catch (Exception ex) {
                    AppUtils.logException(ex);
                }

            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return Result.success();
    }

}
