/*
 * Runs the daily local reminder when its preference is on. startLoading then resets the opened
 * flag, copies the decryption setting into AdManager and submits task request 26 to a new
 * AdRequestManager, with a DataResultCallback that receives this worker. The public fields are
 * filled along the way and stay reachable through that worker reference. doWork does not wait for
 * the callback: it returns success as soon as startLoading returns, and every Exception is only
 * logged.
 */
package com.galnonia.positivelifequotes.scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.callbacks2.DataResultCallback;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import java.util.ArrayList;

import androidx.preference.PreferenceManager;

import app.repository.AdRequestManager;

import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

import requests.TaskRequest;

public class DailyLocalReminderWorker extends Worker {
    public final Context appContext;

    public AdRequestManager requestHelper = null;
    /**
     * Set in doWork before startLoading runs, and startLoading relies on it being non-null.
     */
    public AppStore prefsManager = null;
    public Quote reminderModel = null;
    public ArrayList items;

    public DailyLocalReminderWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        appContext = context;
    }

    @Override
    public final Result doWork() {
        Context context = appContext;
        try {
            prefsManager = AppStore.getInstance(context);
            AppStore.decodeKey();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Defaults to true, so the reminder loads until the setting is turned off.
            boolean isNotificationEnabled = preferences.getBoolean(context.getResources().getString(R.string.key_enable_daily_local_notification), true);
            if (isNotificationEnabled) {
                startLoading();
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

        return Result.success();
    }

    public final void startLoading() {
        try {
            // Reset on every run, before the load is submitted.
            prefsManager.putBooleanPref("IS_NOTIFICATION_OPENED", false);
            // AdManager.useDecryption is static, so this value holds for every reader in the
            // process. It is false when nothing was ever stored.
            AdManager.useDecryption = ((SharedPreferences) prefsManager.preferences).getBoolean("USE_DECRYPTION", false);
            // A new list on each run, so items from an earlier run are not carried over.
            items = new ArrayList<>();
            // The same manager is kept in requestHelper and receives the task, so the worker and
            // the task share one instance.
            AdRequestManager manager = new AdRequestManager(this.appContext);
            requestHelper = manager;
            // Load the reminder data in the background and hand the result back to this worker
            DataResultCallback callback = new DataResultCallback(1, this);
            TaskRequest task = new TaskRequest(26, manager, callback, false);
            manager.provider.submit(task);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }
}
