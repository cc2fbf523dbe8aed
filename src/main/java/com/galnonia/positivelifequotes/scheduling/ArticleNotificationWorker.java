/*
 * Shows an article notification built from JSON in the worker's input data, provided the
 * article-notification preference is on. AppStore is set up and decodeKey is called before the
 * input is read, so both happen even when no JSON is present. Failures are only logged and the
 * worker still returns success, so WorkManager treats the work as finished and does not retry it.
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

public class ArticleNotificationWorker extends Worker {

    public final Context appContext;

    public ArticleNotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
    }

    @Override
    public final Result doWork() {
        Context context = appContext;
        try {
            AppStore.getInstance(context);
            AppStore.decodeKey();
            String articleJson = getInputData().getString("KEY_WORK_REQUEST_NOTIFICATION_DATA");
            // Null or empty JSON means nothing is shown.
            if (articleJson != null && !articleJson.isEmpty()) {
                try {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // The preference defaults to true, so notifications show until the setting is
                    // turned off.
                    boolean isNotificationEnabled = preferences.getBoolean(context.getResources().getString(R.string.key_enable_article_notification), true);
                    if (isNotificationEnabled) {
                        Analytics.showArticleNotification(context, articleJson);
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
