/*
 * Lists the daily reminders kept by AppStore and lets the user add, retime, delete or switch each
 * one, keeping the stored list and the system alarms in step. The AlarmAdapter reads the list from
 * storage and sends switch and menu actions back to the activity through the selectedAlarm field
 * and the shared actionInProgress flag. Adding goes through Analytics.scheduleAlarm. Removing or
 * switching off goes through cancelAlarm, which cancels a time's alarm only when no other reminder
 * that is on still uses it. Permission state decides whether the allow card is shown and is
 * checked again after the settings screen returns.
 */
package com.galnonia.positivelifequotes.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.galnonia.positivelifequotes.scheduling.AlarmReceiver;

import java.util.ArrayList;
import java.util.Locale;

import app.base.BaseActivity;
import app.callbacks2.MenuItemClickHandler;
import app.callbacks2.NotificationDialogClickListener;
import app.callbacks2.NotificationRunnable;
import app.callbacks2.OpenSettingsDialogClickListener;
import app.notification.Analytics;
import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

/**
 * The daily reminders (the LocalAlarm list of AppStore): add one at the next half hour, change its
 * time, delete it, switch it on or off; each change sets or cancels its alarm. Asks for the
 * notification permission, and guides to the settings that keep reminders working.
 */
public class NotificationListActivity extends BaseActivity {

    /**
     * The activity itself, handed to helpers as a context, such as the time picker callback in
     * editAlarm.
     */
    public NotificationListActivity activityRef = null;
    public Context activityContext = null;
    public FirebaseAnalytics analytics;
    public final String screenName = getClass().getSimpleName();
    public AppStore storage = null;
    public Dialog notificationDialog;
    public Dialog progressDialog;
    public RelativeLayout rootLayout;
    public LinearLayout contentLayout;
    public LinearLayout permissionLayout;
    public View anchorView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public AlarmAdapter alarmAdapter;
    public FrameLayout bannerContainer;
    public AdView adHelper;
    /**
     * The reminder a row's menu was last opened for; editAlarm, deleteAlarm and addAlarm with
     * replace act on it, and deleteAlarm clears it.
     */
    public LocalAlarm selectedAlarm;
    /**
     * Mirrors whether notifications are allowed each time updatePermissionState runs.
     */
    public boolean showFullGuide = false;
    /**
     * When true, the next onResume clears it and checks the permission again.
     */
    public boolean settingsOpened = false;
    /**
     * Set by setAlarmEnabled; while true, further switch changes are refused and the switch is
     * flipped back.
     */
    public boolean actionInProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list);
        try {
            activityRef = this;
            activityContext = this;
            analytics = FirebaseAnalytics.getInstance(this);
            storage = AppStore.getInstance(this);
            progressDialog = AppUtils.createProgressDialog(this);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            rootLayout = findViewById(R.id.notification_root);
            contentLayout = findViewById(R.id.notification_content);
            permissionLayout = findViewById(R.id.notification_permission_layout);
            anchorView = findViewById(R.id.notification_add_button);
            emptyView = findViewById(R.id.notification_empty);
            recyclerView = findViewById(R.id.notification_list);
            bannerContainer = findViewById(R.id.notification_banner_container);

            // The numeric codes choose which action each shared listener runs for its button.
            findViewById(R.id.notification_back).setOnClickListener(new NotificationDialogClickListener(this, 1));
            anchorView.setOnClickListener(new NotificationDialogClickListener(this, 4));
            findViewById(R.id.notification_guide_button).setOnClickListener(new NotificationDialogClickListener(this, 5));
            findViewById(R.id.notification_allow_button).setOnClickListener(new NotificationDialogClickListener(this, 6));

            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter reads activity.storage and activity.emptyView, so both must be assigned
            // before this refresh.
            alarmAdapter = new AlarmAdapter(this);
            recyclerView.setAdapter(alarmAdapter);
            alarmAdapter.refresh();
            updatePermissionState();

            // The progress dialog opens here, and the runnable with code 1 is posted to run half a
            // second later.
            AppUtils.showProgressDialog(this, progressDialog, true, "");
            new Handler().postDelayed(new NotificationRunnable(this, 1), 500L);
            adHelper = new AdView(this);
            adHelper.setAdSize(AdSize.BANNER);
            adHelper.setAdUnitId(getString(R.string.ad_banner_id));
            // Posting waits until the container has been through layout before the runnable with
            // code 0 runs.
            bannerContainer.post(new NotificationRunnable(this, 0));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        // Outside the try, so the open event is logged even when setup failed.
        AppUtils.logEvent(analytics, screenName, "NOTIFICATION_LIST", "OPEN");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from other screens does not recheck the permission; only a return after
        // settingsOpened was set does.
        if (settingsOpened) {
            settingsOpened = false;
            updatePermissionState();
        }
    }

    /** The allow card shows while the app may not post notifications. */
    public final void updatePermissionState() {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // with notifications allowed, the guide covers the phone's own battery and auto-start settings
        showFullGuide = enabled;
        permissionLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public final void onNotificationPermissionGranted() {
        updatePermissionState();
        AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, anchorView, getString(R.string.msg_notifications_allowed));
        AppUtils.logEvent(analytics, screenName, "NOTIFICATION_DIALOG", "PERMISSION_GRANTED");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 222 is handled here.
        if (requestCode != 222) {
            return;
        }
        // An empty result array, which Android can return when the request is interrupted, is
        // treated the same as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onNotificationPermissionGranted();
        } else {
            // After a denial, the two buttons send the user to the app's notification settings or
            // dismiss the dialog, through the listener's codes 0 and 1.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.label_allow_notification_title)
                    .setMessage(getString(R.string.dialog_rationale_direct_set_notification, getString(R.string.app_name)))
                    .setPositiveButton(R.string.open_notification_settings, new OpenSettingsDialogClickListener(this, 0))
                    .setNegativeButton(R.string.label_cancel, new OpenSettingsDialogClickListener(this, 1))
                    .show();
            AppUtils.logEvent(analytics, screenName, "NOTIFICATION_DIALOG", "PERMISSION_DENIED");
        }
    }

    /** The app's own banner in container, when the AdMob banner does not show. */
    public final void loadBannerAd(ViewGroup container) {
        // Skipped when there is no container or the activity is already finishing.
        if (container != null && !isFinishing()) {
            AdManager.loadBanner(this, container, analytics);
        }
    }

    public final int getEnabledNotificationCount() {
        int count = 0;
        // A null list from storage counts as zero reminders that are on.
        ArrayList alarms = storage.getAlarms();
        if (alarms != null) {
            for (Object alarm : alarms) {
                if (((LocalAlarm) alarm).isAlarmOn()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * A reminder at hour:minute, switched on and set. With replace, the selected reminder moves
     * to that time instead.
     */
    public final void addAlarm(int hour, int minute, Context context, boolean replace) {
        try {
            LocalAlarm alarm = new LocalAlarm();
            // With replace but no selection, this falls through and adds a new reminder.
            if (replace && selectedAlarm != null) {
                // Replacing keeps the old ID, so the reminder keeps its identity while the old
                // time's alarm is cancelled and the new time is scheduled.
                storage.removeAlarm(selectedAlarm);
                cancelAlarm(context, selectedAlarm);
                alarm.setAlarmID(selectedAlarm.getAlarmID());
            } else {
                // New IDs come from the clock in milliseconds.
                alarm.setAlarmID(System.currentTimeMillis());
            }
            alarm.setHour(hour);
            alarm.setMinute(minute);
            // Converts 0–23 to a 12-hour display: hour 0 gives 12 AM, hour 12 gives 12 PM, and
            // hour 13 gives 01 PM.
            int hour12 = hour % 12 == 0 ? 12 : hour % 12;
            // Locale.US keeps ASCII digits, so 9:05 is stored as "09:05".
            alarm.setAlarmTime(String.format(Locale.US, "%02d:%02d", hour12, minute));
            alarm.setAlarmTimeAM_PM(hour < 12 ? "AM" : "PM");
            alarm.setAlarmOn(true);
            storage.addAlarm(alarm);
            // The application context is used so the scheduled alarm does not depend on this
            // activity.
            Analytics.scheduleAlarm(context.getApplicationContext(), hour, minute);
            alarmAdapter.refresh();
            AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, rootLayout, anchorView, getString(R.string.msg_reminder_set, alarm.getAlarmTime() + " " + alarm.getAlarmTimeAM_PM()));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** Changes the time of the selected reminder. */
    public static void editAlarm(final NotificationListActivity activity) {
        // Returns early when no row menu has selected a reminder.
        final LocalAlarm alarm = activity.selectedAlarm;
        if (alarm == null) {
            return;
        }
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // With replace set, addAlarm reads activity.selectedAlarm when the time is picked,
                // not when the dialog opened.
                activity.addAlarm(hourOfDay, minute, activity.activityRef, true);
            }
        }, alarm.getHour(), alarm.getMinute(), false).show();
    }

    /** Removes the selected reminder and cancels its alarm. */
    public final void deleteAlarm() {
        if (selectedAlarm == null) {
            return;
        }
        // The reminder is removed from storage before cancelAlarm runs, so cancelAlarm only checks
        // the other reminders.
        storage.removeAlarm(selectedAlarm);
        cancelAlarm(this, selectedAlarm);
        // Clearing the selection makes a later edit or delete do nothing until a row menu is
        // opened again.
        selectedAlarm = null;
    }

    /** Switches a reminder on (its alarm is set) or off (its alarm is cancelled). */
    public final void setAlarmEnabled(LocalAlarm alarm, boolean on) {
        // A toggle that arrives while one is still being handled is dropped.
        if (actionInProgress) {
            return;
        }
        actionInProgress = true;
        // The runnable with code 2 is posted to run half a second later; actionInProgress is not
        // cleared anywhere else in this activity.
        new Handler().postDelayed(new NotificationRunnable(this, 2), 500L);
        ArrayList alarms = storage.getAlarms();
        if (alarms != null) {
            for (Object item : alarms) {
                // The stored entry is matched by ID, not by object, and the whole list is saved
                // back to storage.
                if (((LocalAlarm) item).getAlarmID() == alarm.getAlarmID()) {
                    ((LocalAlarm) item).setAlarmOn(on);
                }
            }
            storage.saveAlarms(alarms);
        }
        // The object the row holds is updated as well, so its switch state matches when the row is
        // bound again.
        alarm.setAlarmOn(on);
        if (on) {
            Analytics.scheduleAlarm(getApplicationContext(), alarm.getHour(), alarm.getMinute());
        } else {
            cancelAlarm(this, alarm);
        }
        AppUtils.logEvent(analytics, screenName, "NOTIFICATION_LIST", on ? "ENABLE_ALARM" : "DISABLE_ALARM");
    }

    /**
     * Cancels the alarm that Analytics.scheduleAlarm set for this reminder's time, unless another
     * reminder that is on shares that time.
     */
    public final void cancelAlarm(Context context, LocalAlarm alarm) {
        ArrayList alarms = storage.getAlarms();
        if (alarms != null) {
            for (Object item : alarms) {
                LocalAlarm other = (LocalAlarm) item;
                // Another reminder that is on at the same hour and minute still needs this alarm,
                // so nothing is cancelled. For example, two 7:30 reminders: switching one off
                // leaves the alarm set.
                if (other.getAlarmID() != alarm.getAlarmID() && other.isAlarmOn()
                        && other.getHour() == alarm.getHour() && other.getMinute() == alarm.getMinute()) {
                    return;
                }
            }
        }
        Context app = context.getApplicationContext();
        // The request code is minutes past midnight, from 0 to 1439; 7:30 gives 450. Cancelling
        // only works if scheduling used the same request code and an equal intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(app, alarm.getHour() * 60 + alarm.getMinute(),
                new Intent(app, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        // Cancelling the PendingIntent as well as the alarm removes the token, so a later lookup
        // with the same code and intent does not find the old one.
        pendingIntent.cancel();
    }

    @Override
    public void onDestroy() {
        // The dialogs are dismissed before the window goes away, and the ad view is destroyed to
        // stop its loading.
        AppUtils.dismissDialog(progressDialog);
        AppUtils.dismissDialog(notificationDialog);
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * The reminders: time, on/off switch and the edit / delete menu.
     */
    public static final class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.AlarmHolder> {
        public final NotificationListActivity activity;
        public final ArrayList<LocalAlarm> alarms = new ArrayList<>();

        public AlarmAdapter(NotificationListActivity activity) {
            this.activity = activity;
        }

        /** Reads the reminders again from the store. */
        public void refresh() {
            // The list is cleared first, so a null store leaves the list empty and the empty
            // message shown.
            alarms.clear();
            ArrayList stored = activity.storage.getAlarms();
            if (stored != null) {
                for (Object alarm : stored) {
                    alarms.add((LocalAlarm) alarm);
                }
            }
            notifyDataSetChanged();
            activity.emptyView.setVisibility(alarms.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @NonNull
        @Override
        public AlarmHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlarmHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlarmHolder holder, int position) {
            final LocalAlarm alarm = alarms.get(position);
            holder.time.setText(alarm.getAlarmTime());
            holder.amPm.setText(alarm.getAlarmTimeAM_PM());
            // The old listener is removed first, so setting the state of a reused row does not
            // call setAlarmEnabled for the reminder that row showed before.
            holder.toggle.setOnCheckedChangeListener(null);
            holder.toggle.setChecked(alarm.isAlarmOn());
            holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (activity.actionInProgress) {
                        // Puts the switch back when a previous toggle is still being handled, so
                        // the screen matches the stored state.
                        button.setChecked(!isChecked);
                        return;
                    }
                    activity.setAlarmEnabled(alarm, isChecked);
                }
            });
            holder.options.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.playClickSound(activity);
                    // The menu handler acts on selectedAlarm, so it must be set before the menu
                    // opens.
                    activity.selectedAlarm = alarm;
                    PopupMenu menu = new PopupMenu(activity, view);
                    menu.inflate(R.menu.menu_alarm);
                    menu.setOnMenuItemClickListener(new MenuItemClickHandler(1, activity));
                    menu.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return alarms.size();
        }

        public static final class AlarmHolder extends RecyclerView.ViewHolder {
            /**
             * Row views are looked up once per holder and reused each time the row is bound.
             */
            public final TextView time, amPm, options;
            public final SwitchCompat toggle;

            public AlarmHolder(View itemView) {
                super(itemView);
                time = itemView.findViewById(R.id.alarm_time);
                amPm = itemView.findViewById(R.id.alarm_am_pm);
                toggle = itemView.findViewById(R.id.alarm_switch);
                options = itemView.findViewById(R.id.alarm_options);
            }
        }
    }
}
