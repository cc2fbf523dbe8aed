/*
 * Runnable that runs one step of MainActivity work, chosen by mode. Mode 0 configures remote
 * config and fetches and activates it, 1 shows the dashboard articles, 2 starts a background
 * database copy, and any other value schedules notifications. Modes 0, 2 and the default catch
 * their exceptions and log them. Mode 1 does not catch.
 */
package app.callbacks2;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.base.DatabaseCopyTask;
import app.holder.RemoteConfigHandler;
import app.quotes.support.AppUtils;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0: {
                try {
                    // apply the remote config settings, then fetch and activate the values
                    FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
                    // A minimum fetch interval of 3600 seconds makes fetches within an hour of the
                    // last successful one use cached values.
                    FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                            .setMinimumFetchIntervalInSeconds(3600L).build();
                    // The settings are applied before defaults are loaded and the fetch starts.
                    instance.setConfigSettingsAsync(settings);
                    instance.setDefaultsAsync(R.xml.remote_config_defaults);
                    // Completion goes to a RemoteConfigHandler with code 3. It is registered with
                    // the activity, so the listener is removed when the activity stops.
                    instance.fetchAndActivate().addOnCompleteListener(mainActivity, new RemoteConfigHandler(mainActivity, 3, instance));
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                return;
            }
            case 1: {
                mainActivity.showDashboardArticles();
                return;
            }
            case 2: {
                try {
                    // The copy task, which runs on another thread, gets the application context
                    // rather than the activity.
                    Context applicationContext = mainActivity.getApplicationContext();
                    MainActivityHolder holder = new MainActivityHolder(mainActivity, 3);
                    // progress dialog while the copy runs; the holder closes it
                    new BackgroundTask(3, holder).run();
                    // The copy is submitted only after BackgroundTask.run() has returned on the
                    // calling thread. The executor is shut down at once, which still lets the
                    // queued copy finish.
                    try {
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DatabaseCopyTask(applicationContext, 7, holder));
                        executor.shutdown();
                    } catch (Exception e2) {
                        AppUtils.logException(e2);
                    }
                } catch (Exception e3) {
                    AppUtils.logException(e3);
                }
                return;
            }
            default: {
                try {
                    mainActivity.scheduleNotifications();
                } catch (Exception e4) {
                    // An exception thrown while logging the first one is also caught, so nothing
                    // escapes this branch.
                    try {
                        AppUtils.logException(e4);
                    } catch (Exception e5) {
                        AppUtils.logException(e5);
                    }
                }
                return;
            }
        }
    }
}
