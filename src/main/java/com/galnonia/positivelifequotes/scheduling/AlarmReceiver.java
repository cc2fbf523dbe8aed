/*
 * Turns an alarm broadcast into a one-off run of DailyLocalReminderWorker, enqueued through
 * WorkManager.
 */
package com.galnonia.positivelifequotes.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.impl.WorkManagerImpl;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DailyLocalReminderWorker.class);
        // Expedited requests are only set from API 31. When the expedited quota is used up, the
        // request runs as ordinary work instead of failing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        OneTimeWorkRequest workRequest = builder.build();
        WorkManagerImpl.getInstance(context).enqueue(workRequest);
    }
}
