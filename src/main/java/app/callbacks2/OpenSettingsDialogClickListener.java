/*
 * Handles the two buttons of the open-settings dialog for NotificationListActivity. Action 0 opens
 * the app's system settings and sets settingsOpened. Any other value only dismisses the dialog.
 * Both paths log which choice was made.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.galnonia.positivelifequotes.activities.NotificationListActivity;

import app.quotes.support.AppUtils;

public final class OpenSettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final NotificationListActivity activity;
    public final int action;

    public OpenSettingsDialogClickListener(NotificationListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button id in which is ignored. The branch depends only on the action fixed at
        // construction.
        switch (action) {
            case 0:
                AppUtils.playClickSound(activity.activityRef);
                AppUtils.openAppSettings(activity.activityRef);
                dialog.dismiss();
                // Nothing here resets this flag, so it stays true for the activity to read later.
                activity.settingsOpened = true;
                AppUtils.logEvent(activity.analytics, activity.screenName, "OPEN_SETTINGS_DIALOG", "OPEN_SETTINGS");
                return;
            default:
                AppUtils.playClickSound(activity.activityRef);
                dialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "OPEN_SETTINGS_DIALOG", "CANCEL");
                return;
        }
    }
}
