/*
 * Maps one button of the reminder guide dialog, picked by action, to a settings screen or a plain
 * close. It then always dismisses the dialog and logs the outcome as a REMINDER_GUIDE event. The
 * label names what was done, or FAILED when opening a settings screen threw; the dialog still
 * closes in that case.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.galnonia.positivelifequotes.activities.NotificationListActivity;

import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

/**
 * Buttons of the reminder guide dialog: 0 opens the app's settings, where auto-start is allowed,
 * and records it under KEY_AUTO_START_GIVEN; 1 opens the app's notification settings; 2 the battery
 * optimisation settings; 3 and the close icon (4) close the dialog.
 */
public final class NotificationDialogButtonListener implements View.OnClickListener {
    public final NotificationListActivity activity;
    public final Dialog dialog;
    /**
     * Action code fixed at construction; any value outside 0 to 3 falls to the default branch and
     * logs CLOSE.
     */
    public final int action;

    public NotificationDialogButtonListener(NotificationListActivity activity, Dialog dialog, int action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.playClickSound(activity.activityRef);
        String label;
        try {
            switch (action) {
                case 0:
                    AppUtils.openAppSettings(activity.activityRef);
                    // This is stored only after openAppSettings returned without throwing, so a
                    // failed launch does not record auto-start as given.
                    AppStore.getInstance(activity.getApplicationContext()).putBoolean("KEY_AUTO_START_GIVEN", true);
                    label = "AUTO_START";
                    break;
                case 1:
                    activity.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
                    label = "NOTIFICATION_SETTINGS";
                    break;
                case 2:
                    activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
                    label = "BATTERY_SETTINGS";
                    break;
                case 3:
                    label = "DONE";
                    break;
                default:
                    label = "CLOSE";
                    break;
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            label = "FAILED";
        }
        dialog.dismiss();
        AppUtils.logEvent(activity.analytics, activity.screenName, "REMINDER_GUIDE", label);
    }
}
