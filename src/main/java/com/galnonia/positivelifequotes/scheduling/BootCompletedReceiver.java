/*
 * After a boot broadcast, re-schedules each stored reminder alarm that is switched on, as long as
 * the master notification switch is on. The alarms come from AppStore.getAlarms, and each one's
 * hour and minute go to Analytics.scheduleAlarm.
 */
package com.galnonia.positivelifequotes.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galnonia.positivelifequotes.models.LocalAlarm;

import java.util.ArrayList;

import app.notification.Analytics;

import app.quotes.support.AppStore;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && context != null) {
            // Both the standard boot action and the quick-boot power-on action are accepted,
            // compared without regard to case.
            if (Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction())
                    || "android.intent.action.QUICKBOOT_POWERON".equalsIgnoreCase(intent.getAction())) {
                AppStore appStore = AppStore.getInstance(context);
                // This is the file name AndroidX PreferenceManager uses for default preferences,
                // so it is the same store the workers read through getDefaultSharedPreferences.
                SharedPreferences sharedPrefs = context.getSharedPreferences(
                        context.getPackageName() + "_preferences",
                        Context.MODE_PRIVATE);
                boolean isAlarmOn = sharedPrefs.getBoolean("key_notification_enable", true);
                if(isAlarmOn){
                    ArrayList<LocalAlarm> alarms = appStore.getAlarms();
                    // A null list schedules nothing; alarms that are switched off are skipped one
                    // by one.
                    if (alarms != null) {
                        for (LocalAlarm alarm : alarms) {
                            if (alarm.isAlarmOn()) {
                                Analytics.scheduleAlarm(context, alarm.getHour(), alarm.getMinute());
                            }
                        }
                    }
                }
            }
        }
    }
}
