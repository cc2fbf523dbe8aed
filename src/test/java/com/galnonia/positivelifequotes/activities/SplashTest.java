/*
 * Runs SplashScreenActivity against a fresh AppStore and a simulated network, then checks the
 * screen it starts. AppStore.instance is cleared before each test so getInstance builds a new
 * store. The ready-database test steps virtual time to bracket the splash delay. The first-launch
 * tests poll with waitForNext, since their database work does not finish on the looper alone. Each
 * test then checks that the next screen is MainActivity and inspects the flags left in the store's
 * preferences.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.TimeUnit;

import app.quotes.support.AppStore;
import app.quotes.support.Constants;

/**
 * The splash's three paths: a ready database waits out the splash delay, a first launch online
 * prepares the database in the background, and a first launch offline copies the bundled one.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Context context;

    @Before
    public void freshStore() {
        context = RuntimeEnvironment.getApplication();
        AppStore.instance = null;
    }

    private SharedPreferences prefs() {
        // Reading through the store's own preferences field means the checks see the same
        // SharedPreferences the splash wrote.
        return (SharedPreferences) AppStore.getInstance(context).preferences;
    }

    private void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        } else {
            // A null active network info stands for no connection.
            Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    /** Runs the main looper until the splash starts the next screen, for at most 10 seconds. */
    private static Intent waitForNext(SplashScreenActivity splash) throws InterruptedException {
        // Each round advances 100 ms of virtual time, then sleeps 20 ms of real time for the
        // background work; 100 rounds cap it at ten virtual seconds, returning null instead of
        // failing.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void readyDatabaseOpensDashboardAfterSplashDelay() {
        // Copying the bundled database and setting KEY_IS_DB_READY makes the splash take the ready
        // path.
        Constants.copyDatabase(context);
        AppStore.getInstance(context).putBoolean("KEY_IS_DB_READY", true);
        online(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing is started at 3 seconds, while by 5 seconds the dashboard is, so the splash
        // delay lies between the two.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // This first launch counts as 1, and VERSION_NAME holds the app's version name.
        assertEquals(1, prefs().getInt("KEY_APP_LAUNCH_COUNT", 0));
        assertEquals("3.7", prefs().getString("VERSION_NAME", ""));
    }

    @Test
    public void firstLaunchOnlinePreparesDatabase() throws Exception {
        online(true);
        assertFalse(Constants.isDatabaseReady(context));
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent intent = waitForNext(splash);
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(Constants.isDatabaseReady(context));
        // The online path both builds the database and sets KEY_IS_DB_READY, and the splash
        // finishes itself.
        assertTrue(prefs().getBoolean("KEY_IS_DB_READY", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstLaunchOfflineCopiesBundledDatabase() throws Exception {
        online(false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent intent = waitForNext(splash);
        assertNotNull(intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("KEY_SPLASH_SCREEN_LOADED", false));
        assertTrue(Constants.isDatabaseReady(context));
        // Offline, the bundled copy makes the database usable, but KEY_IS_DB_READY stays false,
        // and the dashboard learns through KEY_SPLASH_SCREEN_LOADED that the splash already
        // loaded.
        assertFalse(prefs().getBoolean("KEY_IS_DB_READY", false));
    }
}
