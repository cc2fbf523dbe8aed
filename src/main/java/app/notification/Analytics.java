/*
 * Gathers static helpers around notifications. A private preferences file holds the last
 * notification id, the opened flag, the dashboard picture and, for each key, the ids of messages
 * already shown. Each show method parses message JSON, builds a notification through builder and
 * posts it through post, which creates the channel first and then resets the opened flag. Work
 * requests carry the JSON under KEY_WORK_REQUEST_NOTIFICATION_DATA so a worker can show it later,
 * and scheduleAlarm sets the repeating daily reminder. Each show method catches and logs its own
 * exceptions instead of throwing.
 */
package app.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.scheduling.AlarmReceiver;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ads.AdsProvider;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;
import app.tasks.ResultCallback;
import core.ItemTask;
import pending.PendingNotification;

/**
 * Notifications of the app: the channel, their ids, the text, quote, picture, article and video
 * notifications, the work that shows them later and the alarm of the daily reminder. Also keeps
 * the names logged with each image load.
 */
public final class Analytics {

    /**
     * Used both to create the channel and to build each notification; on Android 8 and later the
     * two must match for the notification to appear.
     */
    public static final String CHANNEL_ID = "1000";
    public static final String PREFS = "MyPreferences";

    /** Name of the image server and tag of the screen, logged with each image load. */
    public static String serveName = "";
    public static String imageLoadTag = "IMAGE";

    private Analytics() {
    }

    /**
     * Goes through the application context, so callers from services and activities all reach the
     * same MyPreferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Failures from Firebase are logged and swallowed, so a logging error never interrupts an
     * image load.
     */
    public static void logImageLoad(Context context, Bundle bundle) {
        try {
            FirebaseAnalytics.getInstance(context).logEvent("IMAGE_LOAD", bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * True when id is not among the ids saved under key, i.e. the message was not seen before.
     */
    public static boolean isUniqueId(Context context, String id, String key) {
        // A null or empty id is treated as new, so such messages are never filtered out.
        if (id == null || id.isEmpty()) {
            return true;
        }
        String saved = prefs(context).getString(key, "");
        // The stored value is a comma-joined list: for "5,12,40" and id "12" the loop returns
        // false. An empty store splits into one empty string, which matches no non-empty id.
        for (String each : saved.split(",")) {
            if (each.equals(id)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds id to the ids saved under key; the last 100 are kept.
     */
    public static synchronized void saveReceivedId(Context context, String id, String key) {
        // Ids already saved return early, so the list never holds duplicates.
        if (id == null || id.isEmpty() || !isUniqueId(context, id, key)) {
            return;
        }
        String saved = prefs(context).getString(key, "");
        ArrayList<String> ids = new ArrayList<>();
        for (String each : saved.split(",")) {
            if (!each.isEmpty()) {
                ids.add(each);
            }
        }
        ids.add(id);
        // Trims from the front, the oldest end: with 100 ids saved, adding a 101st drops the
        // first.
        while (ids.size() > 100) {
            ids.remove(0);
        }
        prefs(context).edit().putString(key, TextUtils.join(",", ids)).apply();
    }

    /**
     * A new notification id, above 0 and different from the last one shown.
     */
    public static synchronized int nextNotificationId(Context context, AppStore store) {
        SharedPreferences preferences = prefs(context);
        int id = preferences.getInt("KEY_NOTIFICATION_ID", 0) + 1;
        // Counts up from the saved value, so a missing key gives 1. A count past 100000, or a
        // saved value below 0, restarts at 1, so 100000 is followed by 1.
        if (id <= 0 || id > 100000) {
            id = 1;
        }
        preferences.edit().putInt("KEY_NOTIFICATION_ID", id).apply();
        return id;
    }

    public static void createNotificationChannel(NotificationManager notificationManager) {
        // Channels exist only from Android 8 (O). An existing channel is left as it is and never
        // re-created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Quotes", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * A shown notification is not opened yet; MainActivity marks it opened on the tap.
     */
    public static void onNotificationShown(Context context) {
        prefs(context).edit().putBoolean("IS_NOTIFICATION_OPENED", false).apply();
    }

    private static NotificationCompat.Builder builder(Context context, String title, String text, Intent tapIntent, int id) {
        // CLEAR_TOP removes screens above a running MainActivity, so the tap lands on that
        // instance.
        tapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tapIntent.putExtra("NOT_ID", id);
        // The notification id doubles as the request code, so each notification gets its own
        // PendingIntent and its own extras. ONE_SHOT lets the intent fire once, and IMMUTABLE
        // keeps its extras fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, tapIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.not_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_ui_notification));
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
        return builder;
    }

    private static void post(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is checked before every post, so notifying works even if no screen created
        // it first.
        createNotificationChannel(manager);
        manager.notify(id, builder.build());
        // Runs after notify, so the flag is reset only when a notification was actually posted.
        onNotificationShown(context);
    }

    private static String text(JSONObject json, String key, String otherKey) {
        // Falls back to the second key when the first is missing or empty:
        // {"title":"","not_title":"Hi"} gives "Hi", and both missing gives an empty string.
        String value = json.optString(key, "");
        return value.isEmpty() ? json.optString(otherKey, "") : value;
    }

    /**
     * Shows a quote; a tap opens MainActivity with the quote's extras for DetailActivity. A quote
     * from a message has its id saved, so the same message is not shown twice.
     */
    public static void showQuoteNotification(Context context, Quote quote, String source, String title) {
        try {
            if (title == null || title.isEmpty()) {
                title = context.getString(R.string.app_name);
            }
            // The id is taken first because builder uses it both as the notification id and as the
            // PendingIntent request code.
            int id = nextNotificationId(context, null);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("NOT_TYPE", source);
            intent.putExtra("STORY_ID", quote.id);
            intent.putExtra("STORY_DESCRIPTION", quote.description);
            intent.putExtra("STORY_READ", quote.read);
            intent.putExtra("STORY_FAVOURITE", quote.favourite);
            post(context, id, builder(context, title, quote.description, intent, id));
            // Local reminders are not recorded, so only ids from messages fill
            // KEY_TEXT_NOTIFICATION_RECEIVED_IDS.
            if (!"LOCAL".equals(source)) {
                saveReceivedId(context, String.valueOf(quote.id), "KEY_TEXT_NOTIFICATION_RECEIVED_IDS");
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * A text message whose showing was put off: its quote is added to the local database and
     * shown, as an APP_NOT_TEXT message is at once.
     */
    public static void showTextNotification(Context context, String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            Quote quote = new Quote();
            // A missing or non-numeric id throws here, so the message is dropped and only logged.
            quote.id = Integer.parseInt(jsonObj.getString("id").trim());
            quote.typeId = Integer.parseInt(jsonObj.optString("catId", "0").trim());
            quote.description = text(jsonObj, "desc", "not_msg");
            quote.read = "0";
            quote.favourite = "0";
            quote.notes = "";
            // This check comes before any write, so an empty message adds no row and shows
            // nothing.
            if (quote.description.isEmpty()) {
                return;
            }
            ArrayList<Quote> quotes = new ArrayList<>();
            quotes.add(quote);
            // The notification below is posted without waiting for this insert; the provider is
            // closed only from the task's callback.
            final AdsProvider provider = new AdsProvider(context);
            provider.submit(new ItemTask(quotes, 26, new ResultCallback() {
                @Override
                public void onResult(Serializable value) {
                    provider.close();
                }
            }));
            showQuoteNotification(context, quote, "REMOTE_TEXT_PENDING", text(jsonObj, "title", "not_title"));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * A picture message: the picture becomes today's picture of the dashboard (IMAGE_ID,
     * IMAGE_PATH, IMAGE_AUTHOR, IMAGE_AUTHOR_URL) and is shown with the notification.
     */
    public static void showPictureNotification(Context context, String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String idStr = jsonObj.optString("id", "").trim();
            String path = text(jsonObj, "p", "path");
            // Both an id and a path are required; without either, nothing is saved or shown.
            if (idStr.isEmpty() || path.isEmpty()) {
                return;
            }
            // The dashboard picture keys are written before the notification is built, so they
            // change even if posting fails later.
            prefs(context).edit().putString("IMAGE_ID", idStr).putString("IMAGE_PATH", path)
                    .putString("IMAGE_AUTHOR", text(jsonObj, "a", "author"))
                    .putString("IMAGE_AUTHOR_URL", text(jsonObj, "au", "authorUrl")).apply();
            String title = text(jsonObj, "title", "not_title");
            int id = nextNotificationId(context, null);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("NOT_TYPE", "PICTURE");
            NotificationCompat.Builder builder = builder(context,
                    title.isEmpty() ? context.getString(R.string.app_name) : title, text(jsonObj, "desc", "not_msg"), intent, id);
            // loadBitmap waits for up to 20 seconds, so this method has to be called off the main
            // thread.
            Bitmap picture = loadBitmap(context, AppUtils.buildImageUrl(path));
            if (picture != null) {
                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture));
            }
            post(context, id, builder);
            // The id is saved only after a successful post, so a message that failed to post is
            // shown if it arrives again.
            saveReceivedId(context, idStr, "KEY_PICTURE_NOTIFICATION_RECEIVED_IDS");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * An article message; a tap opens MainActivity with the article id.
     */
    public static void showArticleNotification(Context context, String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            String idStr = jsonObj.optString("id", "").trim();
            String title = text(jsonObj, "title", "not_title");
            String desc = text(jsonObj, "desc", "not_msg");
            // An article needs an id and at least a title or a description; a missing title falls
            // back to the app name below.
            if (idStr.isEmpty() || (title.isEmpty() && desc.isEmpty())) {
                return;
            }
            int id = nextNotificationId(context, null);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("NOT_TYPE", "ARTICLE");
            intent.putExtra("ARTICLE_ID", idStr);
            post(context, id, builder(context, title.isEmpty() ? context.getString(R.string.app_name) : title, desc, intent, id));
            saveReceivedId(context, idStr, "KEY_ARTICLE_NOTIFICATION_RECEIVED_IDS");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /** Loads a picture off the main thread; null when it cannot be had. */
    private static Bitmap loadBitmap(Context context, String url) {
        try {
            // get waits on the calling thread for at most 20 seconds; a timeout or a load error
            // returns null.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /**
     * Loads the thumbnail of a video notification on a background thread and then posts the
     * notification, with the thumbnail when it loaded.
     */
    public static void loadThumbnail(final String url, final PendingNotification notification) {
        // A separate thread is used because loadBitmap blocks. The result goes to the main looper,
        // so show runs on the main thread, receiving null when the thumbnail failed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumbnail = loadBitmap(notification.context, url);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            notification.show(thumbnail);
                        } catch (Exception e) {
                            AppUtils.logException(e);
                        }
                    }
                });
            }
        }).start();
    }

    public static void enqueueWorker(String json, Context context, Class<? extends ListenableWorker> worker) {
        // A delay of zero, so WorkManager runs the worker as soon as it can.
        scheduleWork(json, context, worker, 0L);
    }

    /**
     * Runs the worker at "yyyy-MM-dd HH:mm" (or "dd-MM-yyyy HH:mm"), or at the next "HH:mm"; a time
     * already past runs now.
     */
    public static void scheduleWorkerAt(String when, String json, Context context, Class<? extends ListenableWorker> worker) {
        long delay = 0L;
        try {
            Date date = null;
            // Sixteen characters means a full date and time; a dash at index 4 marks a year-first
            // string, otherwise the day comes first.
            if (when.length() == 16) {
                String pattern = when.charAt(4) == '-' ? "yyyy-MM-dd HH:mm" : "dd-MM-yyyy HH:mm";
                date = new SimpleDateFormat(pattern, Locale.US).parse(when);
            } else {
                // Anything else is read as HH:mm today, moved to tomorrow when that minute has
                // already passed: "07:30" asked at 09:00 gives 07:30 tomorrow.
                String[] parts = when.trim().split(":");
                Calendar next = Calendar.getInstance();
                next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
                next.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
                next.set(Calendar.SECOND, 0);
                if (next.getTimeInMillis() <= System.currentTimeMillis()) {
                    next.add(Calendar.DAY_OF_MONTH, 1);
                }
                date = next.getTime();
            }
            // A past date gives a delay of 0. Any parse error also leaves the delay at 0, so the
            // worker then runs at once.
            delay = Math.max(0L, date.getTime() - System.currentTimeMillis());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        scheduleWork(json, context, worker, delay);
    }

    private static void scheduleWork(String json, Context context, Class<? extends ListenableWorker> worker, long delayMs) {
        // Workers have to read the JSON back under this same key.
        Data data = new Data.Builder().putString("KEY_WORK_REQUEST_NOTIFICATION_DATA", json).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(data)
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context).enqueue(request);
    }

    /**
     * Sets the daily reminder at hour:minute, repeated every day, to AlarmReceiver. Each time of day
     * has its own alarm.
     */
    public static void scheduleAlarm(Context context, int hour, int minute) {
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time already passed today starts tomorrow: at 21:00, a reminder for 20:00 first fires
        // the next day at 20:00.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, AlarmReceiver.class);
        // hour * 60 + minute is the minute of the day, 0 to 1439, used as the request code.
        // Setting the same time again replaces that alarm through UPDATE_CURRENT, while a
        // different time adds a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, hour * 60 + minute, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Inexact repeating lets the system shift delivery to batch alarms, so the reminder may
        // come somewhat after the set minute; RTC_WAKEUP wakes the device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
