/*
 * Handles every button in NotificationListActivity's notification flow, with the action code
 * choosing the branch. The default action builds the permission dialog, stores it in
 * activity.notificationDialog and wires its buttons back to this class as actions 0, 2 and 3.
 * Those actions later dismiss that same stored dialog, so they assume it was shown first. Action 4
 * schedules a reminder at a rounded time, action 5 opens a guide dialog whose buttons go to
 * NotificationDialogButtonListener, and action 1 leaves the screen. Every branch plays the click
 * sound first, and all except action 1 log an analytics event.
 */
package app.callbacks2;

import android.Manifest;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.NotificationListActivity;

import androidx.core.app.ActivityCompat;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

import java.util.Calendar;

public final class NotificationDialogClickListener implements View.OnClickListener {
    public final NotificationListActivity activity;
    /**
     * The codes are 0 allow, 1 back, 2 cancel, 3 close, 4 add reminder and 5 guide dialog. Any
     * other value builds the permission dialog.
     */
    public final int action;

    public NotificationDialogClickListener(NotificationListActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.playClickSound(activity.activityRef);
                activity.notificationDialog.dismiss();
                // On API 33 and higher, the POST_NOTIFICATIONS runtime permission is requested
                // with request code 222. The outcome arrives through the activity's permission
                // result callback. Earlier versions have no such runtime permission, so the
                // granted path runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(activity.activityRef, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 222);
                } else {
                    activity.onNotificationPermissionGranted();
                }
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_DIALOG", "ALLOW");
                return;
            case 1:
                AppUtils.playClickSound(activity.activityRef);
                // Unlike the other actions, this one neither dismisses a dialog nor logs an event.
                activity.onBackPressed();
                return;
            case 2:
                AppUtils.playClickSound(activity.activityRef);
                activity.notificationDialog.dismiss();
                // Only cancel adds to AdManager's click tally. Close, in action 3, dismisses the
                // same dialog without it.
                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_DIALOG", "CANCEL");
                return;
            case 3:
                AppUtils.playClickSound(activity.activityRef);
                activity.notificationDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_DIALOG", "CLOSE");
                return;
            case 4:
                AppUtils.playClickSound(activity.activityRef);
                // Hour and minute are read here and read again after rounding, because set and add
                // can carry into the next hour or day.
                Calendar calendar = Calendar.getInstance();
                int minutes = calendar.get(Calendar.MINUTE);
                int hours = calendar.get(Calendar.HOUR_OF_DAY);

                // Round up to the next half hour slot
                if (minutes <= 25) {
                    calendar.set(Calendar.MINUTE, 30);
                } else if (minutes <= 55) {
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                } else if (minutes <= 59) {
                    calendar.set(Calendar.MINUTE, 30);
                    calendar.add(Calendar.HOUR_OF_DAY, 1);
                }

                // Re-reads the fields so addAlarm gets the rounded time and not the original one.
                minutes = calendar.get(Calendar.MINUTE);
                hours = calendar.get(Calendar.HOUR_OF_DAY);

                activity.addAlarm(hours, minutes, activity.activityRef, false);
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_LIST", "ADD_ALARM");
                return;
            case 5:
                AppUtils.playClickSound(activity.activityRef);

                // Any exception while building the guide dialog is logged and swallowed, for
                // example a view missing from the layout. The click is still counted and logged
                // below.
                try {
                    String title, rationale;
                    final Dialog dialog = new Dialog(activity, R.style.AppTheme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_notification_info);
                    // The dialog can't be cancelled with back or an outside touch, so it closes
                    // only through its own buttons.
                    dialog.setCancelable(false);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
                    dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);

                    TextView mText1 = dialog.findViewById(R.id.text1);
                    TextView mText2 = dialog.findViewById(R.id.text2);
                    AppCompatImageView mClose = dialog.findViewById(R.id.img_close);
                    AppCompatImageView mAnim = dialog.findViewById(R.id.anim);

                    MaterialButton mButton1 = dialog.findViewById(R.id.button1);
                    MaterialButton mButton2 = dialog.findViewById(R.id.button2);
                    MaterialButton mButton3 = dialog.findViewById(R.id.button3);
                    MaterialButton mButton4 = dialog.findViewById(R.id.button4);

                    // The cast requires anim_notify to be a frame-animation drawable. The
                    // animation starts before the texts are chosen.
                    mAnim.setBackgroundResource(R.drawable.anim_notify);
                    final AnimationDrawable frameAnimation = (AnimationDrawable) mAnim.getBackground();
                    frameAnimation.start();

                    // With showFullGuide, the title line and first button are made visible and
                    // both texts include the app name. Otherwise only the rationale and the second
                    // button's label change, leaving text1 and button1 as the layout defines them.
                    if (activity.showFullGuide) {
                        title = activity.getResources().getString(R.string.dialog_title_notification_allow_others, activity.getResources().getString(R.string.app_name));
                        rationale = activity.getResources().getString(R.string.dialog_rationale_manual_enable_notification, activity.getResources().getString(R.string.app_name));

                        mText1.setVisibility(View.VISIBLE);
                        mButton1.setVisibility(View.VISIBLE);

                        mText1.setText(title);
                        mText2.setText(rationale);
                    } else {
                        mText2.setText(activity.getResources().getString(R.string.dialog_rationale_direct_set_notification, activity.getResources().getString(R.string.app_name)));
                        mButton2.setText(activity.getResources().getString(R.string.open_notification_settings));
                    }

                    // Each button gets its own listener with a code from 0 to 4 plus this dialog.
                    // The dialog is held only in a local variable, so that reference is the only
                    // way the handler can close it.
                    mButton1.setOnClickListener(new NotificationDialogButtonListener(activity, dialog, 0));
                    mButton2.setOnClickListener(new NotificationDialogButtonListener(activity, dialog, 1));
                    mButton3.setOnClickListener(new NotificationDialogButtonListener(activity, dialog, 2));
                    mButton4.setOnClickListener(new NotificationDialogButtonListener(activity, dialog, 3));
                    mClose.setOnClickListener(new NotificationDialogButtonListener(activity, dialog, 4));

                    dialog.show();
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_LIST", "REMINDER_GUIDE_TAP");
                return;
            default:
                AppUtils.playClickSound(activity.activityRef);

                AdManager.preloadAd(activity.activityRef);

                try {
                    // The dialog is stored on the activity, replacing any earlier one, because
                    // actions 0, 2 and 3 dismiss it through activity.notificationDialog rather
                    // than through a reference of their own.
                    activity.notificationDialog = new Dialog(activity, R.style.AppTheme_Dialog);
                    activity.notificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    activity.notificationDialog.setCancelable(false);
                    activity.notificationDialog.setContentView(R.layout.dialog_allow_notification);

                    activity.notificationDialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetDialogAnimation;
                    activity.notificationDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);

                    MaterialButton mButton1 = activity.notificationDialog.findViewById(R.id.dialog_allow_button);
                    MaterialButton mButton2 = activity.notificationDialog.findViewById(R.id.dialog_allow_cancel);
                    AppCompatImageView mClose = activity.notificationDialog.findViewById(R.id.dialog_allow_close);

                    // The allow, cancel and close views map to actions 0, 2 and 3. Action 1 is not
                    // wired to this dialog.
                    mButton1.setOnClickListener(new NotificationDialogClickListener(activity, 0));
                    mButton2.setOnClickListener(new NotificationDialogClickListener(activity, 2));
                    mClose.setOnClickListener(new NotificationDialogClickListener(activity, 3));

                    activity.notificationDialog.show();
                    // SHOW_DIALOG is logged only if show succeeded. An exception skips it, but the
                    // click is still counted and ALLOW_NOTIFICATION is still logged below.
                    AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_DIALOG", "SHOW_DIALOG");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_LIST", "ALLOW_NOTIFICATION");
                return;
        }
    }
}
