/*
 * Robolectric tests that drive the app's background jobs (the reminder alarm, the boot broadcast,
 * each message type the messaging service handles, and the WorkManager workers) and then check the
 * posted notifications, the "MyPreferences" store and the quotes database. setUp swaps in a
 * WorkManager that runs work on the calling thread, copies the database into place and sets the
 * local clock to noon. tearDown undoes the WorkManager swap and restores the default time zone.
 * Several tests first show a notification, then switch a preference off or move the clock, and
 * check that the notification count stays the same.
 */
package com.galnonia.positivelifequotes.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.LocalAlarm;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.base.DatabaseInitializer;
import app.notification.Analytics;
import app.quotes.support.AppStore;
import executor.TaskExecutor;

/**
 * The background jobs: the daily reminder alarm and its worker, the reboot, each type of message,
 * the workers that show what a message hands on, and the update action of the update message.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application context;
    /**
     * Captured when the test instance is built, before any atHour call changes the default zone,
     * so tearDown can put the real zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes AppStore.getInstance build a new store for this
        // test's application instead of reusing one left by an earlier test.
        AppStore.instance = null;
        // WorkManager as App configures it, but running each work at once on the calling thread.
        Configuration configuration = new Configuration.Builder().setExecutor(Runnable::run).setTaskExecutor(Runnable::run).build();
        // With both executors set to Runnable::run, enqueueing a worker runs it inline, so a test
        // can check its state and notification right after draining.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(context, configuration, new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // The splash has put the quotes database in place.
        DatabaseInitializer.copyDatabase(context, false);
        // Noon falls inside waking hours, so time-gated messages are shown unless a test moves the
        // clock.
        atHour(12);
    }

    @After
    public void tearDown() {
        // Dropping the delegate lets the next test's setUp install a fresh WorkManager over a new
        // application.
        WorkManagerImpl.setDelegate(null);
        TimeZone.setDefault(zone);
    }

    /** Moves the local clock to the given hour of today by the time zone. */
    private static void atHour(int hour) {
        // Only the UTC hour is read; minutes are untouched, so the local time lands at the target
        // hour with the current minutes.
        int now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is ((hour - now + 36) % 24) - 12 hours, which stays in -12..+11; the +36
        // keeps the operand positive, since hour - now can be as low as -23. Example: UTC 20 and
        // target 12 give (28 % 24) - 12 = -8, so local time is 12; target 2 gives (18 % 24) - 12 =
        // +6, so local time is 26, which is 2 the next day.
        TimeZone.setDefault(new SimpleTimeZone((((hour - now + 36) % 24) - 12) * 3600000, "Test"));
    }

    /** Waits for the database thread, then runs what it and the work posted to the main thread. */
    private static void drain() throws InterruptedException {
        // A second round lets work that a main-thread callback hands back to the database thread,
        // and whatever that posts in turn, also finish.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final CountDownLatch done = new CountDownLatch(1);
            // The countdown is queued on TaskExecutor behind the tasks already there, and waiting
            // for it gives those tasks time to run; the assertion fails the test after ten
            // seconds.
            TaskExecutor.execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<WorkInfo> work(Class<?> worker) throws Exception {
        // WorkManager tags each request with its worker's class name, so this finds the work of
        // one worker class.
        return WorkManager.getInstance(context).getWorkInfosByTag(worker.getName()).get();
    }

    private List<Notification> notifications() {
        // Lists the notifications the shadow manager currently holds; a cancelled notification no
        // longer appears.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String title(Notification notification) {
        // Throws if the notification carries no title.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static Intent opens(Notification notification) {
        // The shadow returns the intent the content PendingIntent wraps, so tests can read the
        // extras the notification would open with.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private SharedPreferences store() {
        // The app's own preference file, where the jobs store the picture, version and new-app
        // values the tests read.
        return context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    private void switchOff(int key) {
        // commit writes synchronously, so the switch is already off when the next job reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(context.getString(key), false).commit();
    }

    /** A message as the messaging service receives it, data given as key, value pairs. */
    private void receive(String... data) throws InterruptedException {
        Bundle message = new Bundle();
        // Arguments are taken in key, value pairs; an odd count would run past the end of the
        // array.
        for (int i = 0; i < data.length; i += 2) {
            message.putString(data[i], data[i + 1]);
        }
        // Calls onMessageReceived directly on a service set up by Robolectric, so the message
        // skips the messaging SDK's delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        drain();
    }

    private String quoteText(int id) {
        // Opened read-only on the same file the app uses; returns null when no row has that ID.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DatabaseInitializer.databaseFile(context).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = database.rawQuery("SELECT DESCRIPTION FROM QUOTE_DETAILS WHERE ID = ?", new String[]{String.valueOf(id)})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            database.close();
        }
    }

    @Test
    public void alarmFiresTheDailyReminder() throws Exception {
        Analytics.scheduleAlarm(context, 7, 30);
        // Fires the scheduled PendingIntent at once instead of advancing the clock to 7:30.
        shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        drain();
        assertEquals(WorkInfo.State.SUCCEEDED, work(DailyLocalReminderWorker.class).get(0).getState());
        Notification reminder = notifications().get(0);
        assertEquals("LOCAL", opens(reminder).getStringExtra("NOT_TYPE"));
        // The notification opens with the same text it shows.
        assertEquals(reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString(), opens(reminder).getStringExtra("STORY_DESCRIPTION"));

        switchOff(R.string.key_enable_daily_local_notification);
        // With the daily switch off, calling the receiver by hand adds no second notification.
        new AlarmReceiver().onReceive(context, new Intent());
        drain();
        assertEquals(1, notifications().size());
    }

    @Test
    public void bootReschedulesEachReminderSwitchedOn() {
        AppStore store = AppStore.getInstance(context);
        // Each row is hour, minute and on flag; two of the three are on, which is why two alarms
        // are expected.
        int[][] times = {{7, 30, 1}, {9, 0, 0}, {21, 15, 1}};
        for (int[] time : times) {
            LocalAlarm alarm = new LocalAlarm();
            alarm.setHour(time[0]);
            alarm.setMinute(time[1]);
            alarm.setAlarmOn(time[2] == 1);
            store.addAlarm(alarm);
        }
        // setPackage makes the broadcast reach this app's own receivers.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void textWorkerAddsAndShowsTheQuoteUnlessSwitchedOff() throws Exception {
        Analytics.enqueueWorker("{\"id\":\"900101\",\"catId\":\"1207\",\"title\":\"Later\",\"desc\":\"Deferred words\"}", context, TextNotificationWorker.class);
        drain();
        assertEquals("Later", title(notifications().get(0)));
        // The worker also inserts the quote under the ID from the payload.
        assertEquals("Deferred words", quoteText(900101));

        switchOff(R.string.key_enable_text_notification);
        // The payload has no title; with the switch off the count stays at one.
        Analytics.enqueueWorker("{\"id\":\"900102\",\"catId\":\"1207\",\"desc\":\"Other words\"}", context, TextNotificationWorker.class);
        drain();
        assertEquals(1, notifications().size());
    }

    @Test
    public void pictureWorkerSetsTodaysPictureUnlessSwitchedOff() throws Exception {
        Analytics.enqueueWorker("{\"id\":\"77\",\"p\":\"img7.jpg\",\"a\":\"Ann\",\"title\":\"New picture\"}", context, PictureNotificationWorker.class);
        drain();
        assertEquals("New picture", title(notifications().get(0)));
        assertEquals("img7.jpg", store().getString("IMAGE_PATH", null));
        assertEquals("Ann", store().getString("IMAGE_AUTHOR", null));

        switchOff(R.string.key_enable_picture_notification);
        Analytics.enqueueWorker("{\"id\":\"78\",\"p\":\"img8.jpg\"}", context, PictureNotificationWorker.class);
        drain();
        assertEquals(1, notifications().size());
        // The image path keeps the first value, so a switched-off worker writes nothing.
        assertEquals("img7.jpg", store().getString("IMAGE_PATH", null));
    }

    @Test
    public void articleWorkerOpensTheArticleUnlessSwitchedOff() throws Exception {
        Analytics.enqueueWorker("{\"id\":\"12\",\"title\":\"Read this\",\"desc\":\"An article\"}", context, ArticleNotificationWorker.class);
        drain();
        Notification article = notifications().get(0);
        assertEquals("Read this", title(article));
        // The article ID reaches the opened screen as a string extra.
        assertEquals("12", opens(article).getStringExtra("ARTICLE_ID"));

        switchOff(R.string.key_enable_article_notification);
        Analytics.enqueueWorker("{\"id\":\"13\",\"title\":\"Another\"}", context, ArticleNotificationWorker.class);
        drain();
        assertEquals(1, notifications().size());
    }

    @Test
    public void appUpdateShowsUpdateActionThatOpensTheStore() throws Exception {
        receive("type", "APP_UPDATE", "appVersion", "4.0", "silent", "false", "showActionButtons", "true",
                "not_title", "Update", "not_msg", "A new version");
        // The later 4.1 message overwrites the stored version name; both messages show a
        // notification.
        receive("type", "APP_UPDATE", "appVersion", "4.1", "silent", "false", "showActionButtons", "true", "not_title", "Newer", "not_msg", "A newer one");
        assertEquals("4.1", store().getString("NEW_VERSION_NAME", null));
        Notification update = notifications().get(0);
        assertEquals("Update", title(update));
        assertEquals("UPDATE", update.actions[0].title.toString());
        assertEquals("LEARN MORE", update.actions[1].title.toString());

        // each notification's action cancels that notification
        update.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The UPDATE action starts a view of the store page for this package.
        Intent store = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + context.getPackageName(), store.getDataString());
        // Once the first action has cancelled its notification, only the later one remains.
        assertEquals("Newer", title(notifications().get(0)));
        notifications().get(0).actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());

        // Not newer than this version: kept, not shown.
        receive("type", "APP_UPDATE", "appVersion", "3.7", "silent", "false", "not_title", "Old", "not_msg", "Old");
        // The older version name is still stored, though no notification appears.
        assertEquals("3.7", store().getString("NEW_VERSION_NAME", null));
        assertEquals(0, notifications().size());
    }

    @Test
    public void appNotifyIsShownOnlyInWakingHoursAndWhenAllowed() throws Exception {
        receive("type", "APP_NOTIFY", "title", "Hello", "desc", "A message");
        assertEquals("Hello", title(notifications().get(0)));

        // At 2 o'clock local time the message falls outside waking hours and is dropped.
        atHour(2);
        receive("type", "APP_NOTIFY", "title", "Night", "desc", "A message");
        // Back at noon, only the remote switch turned off below keeps the third message from
        // showing.
        atHour(12);
        switchOff(R.string.not_remote);
        receive("type", "APP_NOTIFY", "title", "Off", "desc", "A message");
        assertEquals(1, notifications().size());
    }

    @Test
    public void appNewStoresAnotherAppAndShowsIt() throws Exception {
        receive("type", "APP_NEW", "package", "com.example.other", "not_title", "Try", "not_msg", "Other app",
                "rating", "4.5", "silent", "false");
        // The fields are joined with @@ in a fixed order; the empty field between package and
        // rating stays empty for this message.
        assertEquals("Try@@Other app@@com.example.other@@@@4.5", store().getString("NEW_APP", null));
        assertEquals("Try", title(notifications().get(0)));

        // A message naming this app's own package leaves NEW_APP unchanged and shows nothing.
        receive("type", "APP_NEW", "package", context.getPackageName(), "not_title", "Self", "not_msg", "This app", "silent", "false");
        assertEquals("Try@@Other app@@com.example.other@@@@4.5", store().getString("NEW_APP", null));
        assertEquals(1, notifications().size());
    }

    @Test
    public void appNotUpdateRewritesTheQuoteText() throws Exception {
        // Any existing quote will do; its ID is read straight from the table.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(DatabaseInitializer.databaseFile(context).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        int id;
        try (Cursor cursor = database.rawQuery("SELECT ID FROM QUOTE_DETAILS LIMIT 1", null)) {
            cursor.moveToFirst();
            id = cursor.getInt(0);
        } finally {
            database.close();
        }
        receive("type", "APP_NOT_UPDATE", "id", String.valueOf(id), "desc", "Mended words");
        assertEquals("Mended words", quoteText(id));
    }

    @Test
    public void appNotInsertAddsTheQuoteAndShowsItOnce() throws Exception {
        receive("type", "APP_NOT_INSERT", "id", "900201", "catId", "1207", "title", "New quote", "desc", "Inserted words");
        assertEquals("Inserted words", quoteText(900201));
        Notification quote = notifications().get(0);
        assertEquals("New quote", title(quote));
        assertEquals(900201, opens(quote).getIntExtra("STORY_ID", 0));

        // A second insert with the same ID shows no further notification.
        receive("type", "APP_NOT_INSERT", "id", "900201", "catId", "1207", "title", "New quote", "desc", "Inserted words");
        assertEquals(1, notifications().size());
    }

    @Test
    public void appNotTextShowsByDayAndIsPutOffAtNight() throws Exception {
        receive("type", "APP_NOT_TEXT", "id", "900301", "catId", "1207", "title", "Day quote", "desc", "Day words");
        assertEquals("Day words", quoteText(900301));
        assertEquals("Day quote", title(notifications().get(0)));

        // At night the text message is not shown at once.
        atHour(2);
        receive("type", "APP_NOT_TEXT", "id", "900302", "catId", "1207", "title", "Night quote", "desc", "Night words");
        assertEquals(1, notifications().size());
        // The text worker stays ENQUEUED rather than running, so the message put it off until
        // later.
        assertEquals(WorkInfo.State.ENQUEUED, work(TextNotificationWorker.class).get(0).getState());
    }

    @Test
    public void appNotImageHandsThePictureToItsWorker() throws Exception {
        receive("type", "APP_NOT_IMAGE", "id", "55", "p", "img5.jpg", "title", "Picture quote");
        // The message hands the picture to its worker, which runs at once here and then stores the
        // path and shows the notification.
        assertEquals(WorkInfo.State.SUCCEEDED, work(PictureNotificationWorker.class).get(0).getState());
        assertEquals("img5.jpg", store().getString("IMAGE_PATH", null));
        assertEquals("Picture quote", title(notifications().get(0)));
    }

    @Test
    public void newArticleHandsTheArticleToItsWorker() throws Exception {
        receive("type", "NEW_ARTICLE", "id", "31", "title", "Fresh article", "desc", "Read on");
        // The stored article value includes the title from the message.
        assertTrue(store().getString("KEY_REMOTE_NOT_ARTICLE", "").contains("Fresh article"));
        assertEquals(WorkInfo.State.SUCCEEDED, work(ArticleNotificationWorker.class).get(0).getState());
        assertEquals("Fresh article", title(notifications().get(0)));
    }

    @Test
    public void newVideoShowsWatchOnceForItsTopic() throws Exception {
        receive("type", "NEW_VIDEO", "not_title", "New video", "not_msg", "Watch it", "videoUrl", "https://example.com/v1",
                "not_name", "calm", "silent", "false");
        Notification video = notifications().get(0);
        assertEquals("New video", title(video));
        assertEquals("WATCH", video.actions[0].title.toString());
        assertEquals("https://example.com/v1", opens(video).getDataString());

        // A second video with the same topic name adds no notification.
        receive("type", "NEW_VIDEO", "not_title", "Again", "not_msg", "Watch it", "videoUrl", "https://example.com/v2",
                "not_name", "calm", "silent", "false");
        assertEquals(1, notifications().size());

        // with two showing, DISMISS closes its own
        receive("type", "NEW_VIDEO", "not_title", "Other", "not_msg", "Watch it", "videoUrl", "https://example.com/v3",
                "not_name", "hope", "silent", "false");
        // actions[1] is the DISMISS action of the first "calm" notification; it closes only that
        // one and leaves the "hope" notification.
        video.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Other", title(notifications().get(0)));
        assertEquals(1, notifications().size());
    }

    @Test
    public void wakingHoursRunFromSixToTheEndOfTwentyTwo() {
        Calendar time = Calendar.getInstance();
        // Hours just outside and just inside each end of the range: 5 and 23 are outside, 6 and 22
        // are inside.
        int[] hours = {5, 6, 22, 23};
        boolean[] waking = {false, true, true, false};
        for (int i = 0; i < hours.length; i++) {
            // Only the hour is changed; the calendar keeps the current date and minutes.
            time.set(Calendar.HOUR_OF_DAY, hours[i]);
            assertEquals("hour " + hours[i], waking[i], MyFirebaseMessagingService.isWakingHours(time));
        }
    }
}
