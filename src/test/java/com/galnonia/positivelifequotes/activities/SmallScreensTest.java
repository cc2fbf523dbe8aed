/*
 * Checks the settings, about and credits screens under Robolectric. The theme test picks the dark
 * entry in the settings list dialog and confirms both the default night mode and the stored
 * preference. It then resets the mode and reruns the application's onCreate to see the stored
 * value applied again. The about tests simulate connectivity by shadowing ConnectivityManager and
 * read the intents each link starts. tearDown puts the global night mode back afterwards.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.galnonia.positivelifequotes.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Collection;

/**
 * The small screens: the theme chosen in the settings, kept and applied by App at the next start;
 * the about screen's share, rate and other apps; the credits text.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    @After
    public void tearDown() {
        // The default night mode is process-wide static state in AppCompatDelegate, so without
        // this reset a dark choice would carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Activities that earlier tests left open would be recreated by a theme change: only this one is. */
    private static void keepOnly(AppCompatActivity activity) throws Exception {
        // Reflection reaches AppCompatDelegate's private static collection of weak references;
        // every entry whose delegate is not this activity's is removed, cleared references
        // included, since their get() returns null.
        Field field = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        field.setAccessible(true);
        ((Collection<WeakReference<AppCompatDelegate>>) field.get(null)).removeIf(delegate -> delegate.get() != activity.getDelegate());
    }

    @Test
    public void themeChosenInSettingsIsAppliedByApp() throws Exception {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Idling lets the settings fragment attach before it is looked up in the framelayout
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        keepOnly(activity);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
        // The theme preference is found by the KEY_MODE string, the same key later read from
        // default shared preferences.
        ListPreference theme = fragment.findPreference(activity.getString(R.string.KEY_MODE));
        theme.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dark entry's index comes from its value rather than a fixed number, and
        // performItemClick receives it as position and id.
        int dark = theme.findIndexOfValue(activity.getString(R.string.MODE_DARK));
        choices.performItemClick(choices.getChildAt(dark), dark, dark);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        Application app = RuntimeEnvironment.getApplication();
        // The choice must be stored under KEY_MODE in default shared preferences.
        assertEquals(app.getString(R.string.MODE_DARK), PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(R.string.KEY_MODE), null));

        // The next start of the app applies the stored choice.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Since the mode was reset just above, MODE_NIGHT_YES afterwards can only come from
        // onCreate reading the stored value.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    /**
     * Gives the active network the INTERNET capability, so a connectivity check on this context
     * sees the device online.
     */
    private static void online(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    @Test
    public void aboutSharesRatesAndShowsOtherApps() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.share_text_view).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the store details query for this package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        online(activity);
        activity.findViewById(R.id.rate_us_image_view).performClick();
        // Online, rating opens the store through a market: URI for the app's package.
        assertEquals("market://details?id=com.galnonia.positivelifequotes", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.other_apps_text_view).performClick();
        assertEquals("https://play.google.com/store/search?q=com.galnonia&c=apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutDoesNotOpenTheStoreOffline() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Clearing the active network info makes the activity see no connection, so tapping rate
        // must start nothing.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.rate_us_text_view).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void creditsShowTheirText() {
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.credit_page_text_view)).getText().toString();
        // The text doubles as the assertion message, so a failure prints what the screen showed.
        assertTrue(text, text.startsWith("Credits\nFonts:"));
    }
}
