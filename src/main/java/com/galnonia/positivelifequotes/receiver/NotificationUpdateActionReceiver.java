/*
 * When the update notification's action fires, opens the app's store listing, cancels that
 * notification and logs the tap. The incoming intent carries the notification id and an action
 * string. The id is used both to cancel and as the logged notId. Any Exception along the way goes
 * to AppUtils.logException, so the receiver never lets it escape.
 */
package com.galnonia.positivelifequotes.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.quotes.support.AppUtils;

public class NotificationUpdateActionReceiver extends BroadcastReceiver{

    public FirebaseAnalytics analytics;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        try {
        if (intent ==null)return;
            analytics = FirebaseAnalytics.getInstance(context);

            Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.galnonia.positivelifequotes"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK is needed because a receiver's context is not an activity.
            storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(storeIntent);

            int id = intent.getIntExtra("notificationId", -1);
            action = intent.getStringExtra("action");
            // The -1 default means a missing extra skips the cancel, and an id of 0 is skipped
            // too.
            if (id > 0) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(id);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("notId", id);
            bundle.putString("action", action);
            AppUtils.logEvent(analytics,context,"APP_UPDATE_LISTENER",bundle);
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }
}
