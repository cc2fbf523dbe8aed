/*
 * Exercises MainActivity under Robolectric. Each test builds it with chosen preferences, network
 * state and launch intents, advances the main looper's simulated clock, then clicks views. It
 * checks the intents started, the dialogs shown and the preferences written.
 * getNextStartedActivity consumes the oldest started intent, so each click is checked before the
 * next one is made. State the activity keeps in static fields, such as imageQuoteList and
 * selectedArticle, is read back directly.
 */
package com.galnonia.positivelifequotes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import adapters.QuoteCategoryAdapter;
import app.base.DatabaseInitializer;
import app.quotes.support.AppStore;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import executor.TaskExecutor;

/**
 * Each dashboard tile and entry opens its screen with the extras that screen reads; the dialogs,
 * the rating card, the notification taps and the notification permission do their jobs. The device
 * is offline unless a test says otherwise; the stand-ins serve the online parts from stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void offline() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is the offline default. Tests that need a network call
        // online(true), which sets capabilities instead.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        // AppStore.instance is static and outlives a test, so without this reset one test's store
        // would be handed to the next through that field.
        AppStore.instance = null;
    }

    private static void online(boolean online) {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // With online false the capabilities stay empty, so the active network exists but reports
        // no internet access.
        if (online) {
            Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        Shadows.shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private static AppStore store() {
        return AppStore.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String pref(String key) {
        // primary is cast to SharedPreferences to read a raw string; null means the key holds no
        // string.
        return ((SharedPreferences) store().primary).getString(key, null);
    }

    private static void idle(long millis) {
        // Advances the simulated clock by millis and runs every main-thread task due by then.
        // idle(0) runs only what is due now.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private static Dialog shownDialog(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list may include dialogs already closed, so isShowing filters
            // them. A view id unique to a dialog's layout identifies which dialog is meant.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog with " + viewId + " shows");
    }

    private static String market(MainActivity activity) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull("store page not opened", intent);
        return intent.getDataString();
    }

    /** Waits for the database thread, then runs what it posted to the main thread. */
    private static void drain() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The latch opens only when the executor reaches this job. The 10 s bound turns a stuck
        // executor into a failure instead of a hang.
        TaskExecutor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next(MainActivity activity, Class<?> screen) {
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " not started", intent);
        // Comparing the component's class name catches a click that started some other screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tilesAndEntriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // runs the posted dashboard steps, the delayed ones included
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        RecyclerView categories = activity.findViewById(R.id.rv_category_list);
        QuoteCategoryAdapter adapter = (QuoteCategoryAdapter) categories.getAdapter();
        // There are exactly two tiles. Binding position 0 gives the text-quotes tile and position
        // 1 the picture-quotes tile, each checked through the MAIN_CATEGORY_NAME extra of the
        // screen it starts.
        assertEquals(2, adapter.getItemCount());
        // The holders are created and bound by hand and clicked directly, so the test does not
        // depend on the RecyclerView laying out its children.
        QuoteCategoryAdapter.TileHolder text = adapter.onCreateViewHolder(categories, 0);
        adapter.onBindViewHolder(text, 0);
        text.itemView.performClick();
        assertEquals("Positive Life Quotes", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        QuoteCategoryAdapter.TileHolder pictures = adapter.onCreateViewHolder(categories, 0);
        adapter.onBindViewHolder(pictures, 1);
        pictures.itemView.performClick();
        assertEquals("Quote Wallpapers", next(activity, PictureQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));

        // Favourites exists twice, for text and for pictures, with the same extra value; only the
        // class check in next tells the two screens apart.
        activity.findViewById(R.id.tv_cat_short_quotes).performClick();
        assertEquals("Short Quotes", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_random).performClick();
        assertEquals("Random", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_favourites).performClick();
        assertEquals("Favourites", next(activity, TextQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));
        activity.findViewById(R.id.tv_cat_picture_favourites).performClick();
        assertEquals("Favourites", next(activity, PictureQuotesListActivity.class).getStringExtra("MAIN_CATEGORY_NAME"));

        activity.findViewById(R.id.tv_menu_articles).performClick();
        next(activity, ArticlesListActivity.class);
        activity.findViewById(R.id.tv_menu_videos).performClick();
        next(activity, VideoListActivity.class);
        activity.findViewById(R.id.tv_menu_reminders).performClick();
        next(activity, NotificationListActivity.class);
        activity.findViewById(R.id.tv_menu_settings).performClick();
        next(activity, SettingsActivity.class);
        activity.findViewById(R.id.tv_menu_about).performClick();
        next(activity, AboutActivity.class);
        activity.findViewById(R.id.tv_menu_credits).performClick();
        next(activity, CreditsActivity.class);
        activity.findViewById(R.id.tv_menu_share).performClick();
        // Share goes through a chooser. The wrapped intent in EXTRA_INTENT carries the text, which
        // must end with the app's store id.
        Intent share = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.galnonia.positivelifequotes"));
    }

    @Test
    public void todaysQuoteComesFromTheDatabase() throws Exception {
        // The database copy starts before the activity so today's quote can be read from it. drain
        // then waits for that work and its posted results.
        DatabaseInitializer.copyDatabase(RuntimeEnvironment.getApplication(), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drain();
        assertNotNull(activity.story);
        // the first launch's database copy closes its progress dialog
        for (int i = 0; i < 100 && activity.progressDialog.isShowing(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertTrue(!activity.progressDialog.isShowing());

        activity.findViewById(R.id.card_today_quote).performClick();
        Intent intent = next(activity, DetailActivity.class);
        assertEquals(activity.story.getDescription(), intent.getStringExtra("STORY_DESCRIPTION"));
        // The id travels as a string extra, hence the empty string joined to the numeric id.
        assertEquals("" + activity.story.getId(), intent.getStringExtra("STORY_ID"));
    }

    @Test
    public void updateNewAppAndNoNetworkDialogs() {
        online(true);
        // NEW_VERSION_NAME 3.8 beside VERSION_NAME 3.7 sets up the update dialog. NEW_APP holds
        // five fields split on @@: title, description with a br tag, package, image path and
        // button text.
        store().putStringPref("VERSION_NAME", "3.7");
        store().putStringPref("NEW_VERSION_NAME", "3.8");
        store().putStringPref("NEW_APP", "Calm Breath@@Breathe<br/>daily@@com.example.calmbreath@@images/banner_app.png@@Try it");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1.6 s of simulated time lets the delayed dialogs appear before they are searched for.
        idle(1600);

        shownDialog(R.id.bt_update_now).findViewById(R.id.bt_update_now).performClick();
        assertEquals("market://details?id=com.galnonia.positivelifequotes", market(activity));
        assertEquals("1.0", pref("NEW_VERSION_NAME"));

        Dialog newApp = shownDialog(R.id.bt_work_now);
        assertEquals("Calm Breath", ((TextView) newApp.findViewById(R.id.tv_title_text)).getText().toString());
        // The br tag in the description is rendered as a line break, so the text holds a newline.
        assertEquals("Breathe\ndaily", ((TextView) newApp.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("Try it", ((TextView) newApp.findViewById(R.id.tv_btn_text)).getText().toString());
        newApp.findViewById(R.id.bt_work_now).performClick();
        assertEquals("market://details?id=com.example.calmbreath", market(activity));
        // Accepting the offer clears NEW_APP to an empty string. The dialog closes only after a
        // further 0.6 s.
        assertEquals("", pref("NEW_APP"));
        idle(600);
        assertTrue(!newApp.isShowing());

        online(false);
        // A second MainActivity built with no network shows the no-network dialog. Try again while
        // still offline closes it and opens a new one. Once online, the offline layout is hidden
        // within 0.1 s.
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog noNetwork = shownDialog(R.id.bt_try_again);
        noNetwork.findViewById(R.id.bt_try_again).performClick();
        assertTrue(!noNetwork.isShowing());
        Dialog again = shownDialog(R.id.bt_try_again);
        online(true);
        again.findViewById(R.id.bt_try_again).performClick();
        idle(100);
        assertEquals(View.GONE, offline.get().findViewById(R.id.ll_offline_layout).getVisibility());
    }

    @Test
    public void ratingCardRatesOrGoes() {
        online(true);
        // With a launch count of 6, the rate card shows once 2.1 s have passed. Later hides it;
        // the card is then made visible again by hand to test the other button on the same
        // activity.
        store().putIntPref(6, "KEY_APP_LAUNCH_COUNT");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2100);
        View card = activity.findViewById(R.id.card_rate_us);
        assertEquals(View.VISIBLE, card.getVisibility());
        activity.findViewById(R.id.bt_later_rating_dialog).performClick();
        assertEquals(View.GONE, card.getVisibility());

        card.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.bt_rate_now).performClick();
        assertEquals("market://details?id=com.galnonia.positivelifequotes", market(activity));
        assertEquals(View.GONE, card.getVisibility());
        assertTrue(((SharedPreferences) store().primary).getBoolean("KEY_APP_RATING", false));
    }

    /** The dashboard as a notification tap opens it, with the notification's extra if any. */
    private static MainActivity tap(String type, String extra, String value) {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Every tap carries NOT_ID 7. NOT_TYPE picks the screen, and the optional extra holds what
        // that screen needs.
        tap.putExtra("NOT_ID", 7);
        tap.putExtra("NOT_TYPE", type);
        if (extra != null) {
            tap.putExtra(extra, value);
        }
        return Robolectric.buildActivity(MainActivity.class, tap).setup().get();
    }

    @Test
    public void notificationTapsOpenTheirScreens() {
        MainActivity quote = tap("LOCAL", "STORY_DESCRIPTION", "Keep going.");
        // The LOCAL tap opens DetailActivity only after a delay, hence the 0.6 s idle, and it
        // marks IS_NOTIFICATION_OPENED.
        idle(600);
        Intent detail = next(quote, DetailActivity.class);
        assertEquals("Keep going.", detail.getStringExtra("STORY_DESCRIPTION"));
        assertTrue(((SharedPreferences) store().primary).getBoolean("IS_NOTIFICATION_OPENED", false));

        // A PICTURE tap reads IMAGE_ID and IMAGE_PATH from the store, so both are written before
        // the activity is built. DetailQuoteImageActivity then starts without any idle.
        store().putString("IMAGE_ID", "3");
        store().putString("IMAGE_PATH", "quotes/q3.png");
        MainActivity picture = tap("PICTURE", null, null);
        assertTrue(next(picture, DetailQuoteImageActivity.class).getBooleanExtra("IS_FROM_NOTIFICATION", false));
        // imageQuoteList is static, so the loaded picture quote, id 3, can be read without going
        // through the activity.
        assertEquals(3, MainActivity.imageQuoteList.get(0).getId());
        idle(0);
        picture.findViewById(R.id.iv_today_image).performClick();
        next(picture, DetailQuoteImageActivity.class);
        // Once IMAGE_ID is emptied, the same tap starts nothing, so the today image follows the
        // stored id at click time.
        store().putString("IMAGE_ID", "");
        picture.findViewById(R.id.iv_today_image).performClick();
        assertNull(Shadows.shadowOf(picture).getNextStartedActivity());

        // ARTICLE_ID is the string 102, which must become the numeric id of the static
        // selectedArticle. The loading dialog must be closed afterwards.
        MainActivity article = tap("ARTICLE", "ARTICLE_ID", "102");
        idle(600);
        next(article, DetailArticleActivity.class);
        assertEquals(102, MainActivity.selectedArticle.getId());
        assertTrue(!article.loadingDialog.isShowing());
    }

    @Test
    public void notificationPermissionAskedAndRemindersScheduled() throws Exception {
        // With a launch count of 3, the notification square is expected to show. Of the two
        // alarms, at 8 and 9 o'clock, only the one at 9 is switched on, and exactly one scheduled
        // alarm is expected.
        store().putIntPref(3, "KEY_APP_LAUNCH_COUNT");
        for (int on = 0; on < 2; on++) {
            LocalAlarm alarm = new LocalAlarm();
            alarm.setHour(8 + on);
            alarm.setAlarmOn(on == 1);
            store().addAlarm(alarm);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2100);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Polls up to 100 times with 50 ms sleeps, about 5 s, until any alarm is scheduled.
        for (int i = 0; i < 100 && Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, Shadows.shadowOf(alarms).getScheduledAlarms().size());

        View square = activity.findViewById(R.id.ll_notification_square);
        assertEquals(View.VISIBLE, square.getVisibility());
        activity.findViewById(R.id.bt_allow_notification).performClick();
        // The first allow asks for the permission with request code 111. The info dialog's button
        // then asks again with 222 and stores that it was tapped.
        assertEquals(111, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        Dialog info = shownDialog(R.id.btn_allow_bg_model);
        info.findViewById(R.id.btn_allow_bg_model).performClick();
        assertEquals(222, Shadows.shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(((SharedPreferences) store().primary).getBoolean("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP", false));

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // After the shadow grants POST_NOTIFICATIONS, the result is delivered by hand with code
        // 222 and grant result 0, PERMISSION_GRANTED. The square must then be hidden.
        activity.onRequestPermissionsResult(222, new String[]{"android.permission.POST_NOTIFICATIONS"}, new int[]{0});
        assertEquals(View.GONE, square.getVisibility());
    }
}
