/*
 * Receives Firebase Cloud Messaging data messages, reloads several settings from preferences,
 * turns the payload into a JSONObject and routes it by its "type" value to one handler per message
 * kind. Each handler does one or more of the following: shows a notification at once, defers it by
 * enqueuing or scheduling a worker with the JSON, writes or updates a quote in the local database
 * through TaskExecutor, or stores payload details in preferences. The fields prefs, analytics,
 * notificationsEnabled and notificationType are set in onMessageReceived before dispatch, and the
 * handlers and show methods read them. Many outcomes, both shown and suppressed, end in an
 * analytics event built from a Bundle and sent through logEvent. The 6 to 22 hour window in
 * isWakingHours decides whether messages are shown, deferred or dropped.
 */
package com.galnonia.positivelifequotes.scheduling;

import holder.ActivityHolder;

import androidx.core.app.NotificationCompat;

import core.ItemTask;

import com.google.firebase.messaging.RemoteMessage;

import androidx.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import pending.PendingNotification;

import receivers.VideoActionReceiver;

import app.base.CopyTask;

import executor.TaskExecutor;

import executor.QueryResultListener;

import helpers.ReplyCallback;

import app.notification.Analytics;

import ads.AdsProvider;

import app.quotes.support.AdManager;
import app.quotes.support.Constants;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import core.QuoteTextUpdateTask;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.SplashScreenActivity;
import com.galnonia.positivelifequotes.models.Quote;
import com.galnonia.positivelifequotes.receiver.NotificationUpdateActionReceiver;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each push reaches onMessageReceived, which fills the fields below before any handler runs; the
 * handlers use prefs without a null check, so they depend on that order.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Analytics instance that logEvent passes on; it is fetched again for every message before
     * dispatch.
     */
    public FirebaseAnalytics analytics;
    /**
     * Preference wrapper; handlers write flags such as IS_NOTIFICATION_OPENED through it and read
     * raw values by casting its preferences field to SharedPreferences.
     */
    public AppStore prefs = null;
    /**
     * General remote-notification switch, read under the not_remote key on every message and true
     * when unset; it gates APP_NOTIFY and APP_NEW display and is reported as NOT_ENABLED in most
     * log bundles.
     */
    public boolean notificationsEnabled = true;
    /**
     * Copied from the payload type before each dispatch so every bundle logged while handling that
     * message carries it as NOT_TYPE; it stays "" until the first recognised type arrives.
     */
    public String notificationType = "";

    /**
     * Only the hour is compared, inclusive at both ends, so 22:59 counts as waking while 23:00 and
     * 05:59 do not; any exception is logged and returns false, so a failure is treated like quiet
     * hours.
     */
    public static boolean isWakingHours(Calendar now) {
        int start = 6, stop = 22;
        int hour;
        boolean isWithin = false;
        try {
            // A null argument means the current time in the device's default time zone.
            if (now == null) now = Calendar.getInstance();

            hour = now.get(Calendar.HOUR_OF_DAY);
            if (hour >= start && hour <= stop) isWithin = true;
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return isWithin;
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // Settings are read again on every message instead of being cached, so a change made in
        // the app applies to the next push.
        prefs = AppStore.getInstance(getApplicationContext());
        AppStore.decodeKey();
        // Copies the stored USE_DECRYPTION flag into the static AdManager field, false when
        // absent; the cast assumes prefs.preferences holds a SharedPreferences.
        AdManager.useDecryption = ((SharedPreferences) prefs.preferences).getBoolean("USE_DECRYPTION", false);
        notificationsEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote), true);
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Both static flags are refreshed from the same store and default to false when never
        // written.
        Constants.randomNotServerEnabled = ((SharedPreferences) prefs.preferences).getBoolean("KEY_RANDOM_NOT_SERVER_ENABLED", false);
        Constants.cdnEnabled = ((SharedPreferences) prefs.preferences).getBoolean("KEY_CDN_ENABLED", false);

        if (remoteMessage.getData().size() > 0) {// only messages with a data payload are handled
            JSONObject jsonObj;
            String type = "";
            try {
                // getData is a string-to-string map, so every value in the JSON is text; this is
                // why handlers compare flags such as silent or dbSave with "true" and "false"
                // instead of booleans.
                jsonObj = new JSONObject(remoteMessage.getData());

                // A missing type leaves "", which matches no branch, so the message is dropped
                // without a log event.
                if (jsonObj.has("type")) type = jsonObj.getString("type");

                // Each branch records the type before it calls its handler so that the handler's
                // bundles report it; a type outside this list is ignored.
                if (type.equals("APP_UPDATE")) {
                    notificationType = "APP_UPDATE";
                    handleAppUpdate(jsonObj);
                } else if (type.equals("APP_NOTIFY")) {
                    notificationType = "APP_NOTIFY";
                    handleAppNotify(jsonObj);
                } else if (type.equals("APP_NEW")) {
                    notificationType = "APP_NEW";
                    handleAppNew(jsonObj);
                } else if (type.equals("APP_NOT_UPDATE")) {
                    notificationType = "APP_NOT_UPDATE";
                    handleAppNotUpdate(jsonObj);
                } else if (type.equals("APP_NOT_INSERT")) {
                    notificationType = "APP_NOT_INSERT";
                    handleAppInsert(jsonObj); //Dynamically add new quote
                } else if (type.equals("APP_NOT_TEXT")) {
                    notificationType = "APP_NOT_TEXT";
                    handleAppText(jsonObj); //add and show notification
                } else if (type.equals("APP_NOT_IMAGE")) {
                    notificationType = "APP_NOT_IMAGE";
                    handleAppImage(jsonObj);
                } else if (type.equals("NEW_ARTICLE")) {
                    notificationType = "NEW_ARTICLE";
                    handleNewArticle(jsonObj);
                } else if (type.equals("NEW_VIDEO")) {
                    notificationType = "NEW_VIDEO";
                    handleNewVideo(jsonObj);
                }
            } catch (JSONException e) {
                AppUtils.logException(e);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
    }

    @Override
    public final void onNewToken(String token) {
        token.toString();
    }

    /**
     * Saves an announced version and, for a non-silent message announcing a version above 3.7,
     * shows an update notification with or without action buttons; after that, every message that
     * gets through without an exception refreshes the four notification workers.
     */
    public final void handleAppUpdate(JSONObject jsonObj) {
        try {
            String newVersion = "", not_title = "", silent = "", not_msg = "", showActionButtons = "false", action1 = "", action2 = "";
            // The version is written under both NEW_VERSION_NAME and NEW_VERSION; an absent or
            // empty appVersion skips straight to the worker refresh.
            if (jsonObj.has("appVersion")) newVersion = jsonObj.getString("appVersion");

            if (!newVersion.isEmpty()) {
                prefs.putStringPref("NEW_VERSION_NAME", newVersion);
                prefs.putStringPref("NEW_VERSION", newVersion);

                // silent must be exactly "false" to show anything; a payload without the key
                // leaves "" and is treated as silent.
                if (jsonObj.has("silent")) silent = jsonObj.getString("silent");
                if (silent.equals("false")) {//this is real notification
                    // Compared as floats: "3.8" is shown, "3.7" is not, and "3.10" parses as 3.1
                    // and is not shown. A non-numeric version throws NumberFormatException, which
                    // this method's JSONException catch does not take, so the worker refresh below
                    // is also skipped.
                    float newAppVersion = Float.parseFloat(newVersion);
                    if (Float.parseFloat("3.7") < newAppVersion) { //new is greater then old

                        if (jsonObj.has("not_title")) not_title = jsonObj.getString("not_title");
                        if (jsonObj.has("not_msg")) not_msg = jsonObj.getString("not_msg");
                        // Labels default to UPDATE and LEARN MORE; Boolean.parseBoolean accepts
                        // "true" in any letter case, and any other value, including a missing key,
                        // gives a plain notification.
                        if (jsonObj.has("showActionButtons"))
                            showActionButtons = jsonObj.getString("showActionButtons");
                        if (jsonObj.has("action1")) action1 = jsonObj.getString("action1");
                        else action1 = "UPDATE";
                        if (jsonObj.has("action2")) action2 = jsonObj.getString("action2");
                        else action2 = "LEARN MORE";
                        if (Boolean.parseBoolean(showActionButtons)) {
                            showActionNotification(not_title, not_msg, action1, action2);
                        } else showNotification(not_title, not_msg);

                        // The opened flag is reset after every attempt to show, even when the show
                        // method declines to post during quiet hours.
                        prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
                    }
                }
            }
            // Each name is appended to this package's prefix to form the class name passed to
            // AppUtils.refreshWorker; the loop bound of 4 has to stay equal to the array length.
            String[] workers = {"PictureNotificationWorker", "TextNotificationWorker", "ArticleNotificationWorker", "DailyLocalReminderWorker"};
            for (int i = 0; i < 4; i++)
                AppUtils.refreshWorker(getApplicationContext(), "com.galnonia.positivelifequotes.scheduling." + workers[i]);

        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Inserts a pushed quote into the local database and shows it as a quote notification, or,
     * when dbSave is not "true", only shows the text. The message is dropped with a logged reason
     * when the database is missing, the text setting is off, id or desc is empty, the id was
     * already received, or checkValidTime is "true" outside waking hours.
     */
    public final void handleAppInsert(JSONObject jsonObj) {
        try {
            String not_title = "", not_msg = "", catIdStr = "", silent = "false", dbSave = "true", checkValidTime = "false", idStr = "";
            // The not_remote_text preference defaults to true, so an unset value allows remote
            // text quotes; the same key also gates handleAppText.
            boolean dbExists = Constants.databaseExists(this), remoteInsertNot = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote_text), true);

            if (jsonObj.has("id")) idStr = jsonObj.getString("id").trim();
            if (jsonObj.has("dbSave")) dbSave = jsonObj.getString("dbSave");
            // Here silent defaults to "false", so unlike APP_UPDATE a payload without the key is
            // shown.
            if (jsonObj.has("silent")) silent = jsonObj.getString("silent");

            if (jsonObj.has("catId")) catIdStr = jsonObj.getString("catId");
            if (jsonObj.has("title")) not_title = jsonObj.getString("title");
            if (jsonObj.has("desc")) not_msg = jsonObj.getString("desc");
            if (jsonObj.has("checkValidTime")) checkValidTime = jsonObj.getString("checkValidTime");

            // Both text handlers pass the same list key to Analytics.isUniqueId, so ids are
            // checked against one shared list for APP_NOT_INSERT and APP_NOT_TEXT.
            boolean isUniqueRandomNotification = Analytics.isUniqueId(getApplicationContext(), idStr, "KEY_TEXT_NOTIFICATION_RECEIVED_IDS");

            // Night time only blocks the message when checkValidTime is "true"; otherwise the
            // plain path below still applies showNotification's own hour check, while the dbSave
            // path calls Analytics.showQuoteNotification with no hour check in this method.
            if (!dbExists || !remoteInsertNot || idStr.isEmpty() || not_msg.isEmpty() || !isUniqueRandomNotification || (!isWakingHours(null) && checkValidTime.equals("true"))) {// no show case
                String show = "FALSE";
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", remoteInsertNot ? "TRUE" : "FALSE");
                bundle.putString("SHOW", show);
                // An empty id is reported as "0"; a duplicate overrides SHOW with DUPLICATE and
                // adds the id, so the event separates a repeat from a disabled or empty message.
                bundle.putString("NOT_ID", !idStr.isEmpty() ? idStr : "0");
                if (!isUniqueRandomNotification) {
                    bundle.putString("DUPLICATE", idStr);
                    show = "DUPLICATE";
                    bundle.putString("SHOW", show);
                }
                logEvent(bundle);
                return;
            }

            // catId has no default: a payload without it leaves "" and Integer.parseInt throws,
            // which onMessageReceived logs, so nothing is saved or shown; a non-numeric id fails
            // the same way just below.
            int catId = Integer.parseInt(catIdStr);

            Quote quote = new Quote();
            quote.id = idStr.isEmpty() ? 0 : Integer.parseInt(idStr);
            quote.typeId = catId;
            quote.description = not_msg;
            // New quotes start unread and not favourite, stored as the strings "0", with empty
            // notes.
            quote.read = "0";
            quote.favourite = "0";
            quote.notes = "";
            ArrayList<Quote> quotesList = new ArrayList<>();
            quotesList.add(quote);

            if (dbSave.equals("true") && quotesList.size() > 0) {// dbSave case
                Context applicationContext = getApplicationContext();
                // A holder built from the application context and an AdsProvider are paired in a
                // CopyTask on TaskExecutor; the same provider object is then given to the
                // QueryResultListener below, so both tasks share one provider.
                ActivityHolder holder = new ActivityHolder(applicationContext, 20, (byte) 0);
                holder.mode = 1;
                AdsProvider provider = new AdsProvider();
                TaskExecutor.execute(new CopyTask(holder, 5, provider));
                PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getResources().getString(R.string.not_random_fav_key), true);
                // The second ReplyCallback argument differs at each call site: 0 here, 1 in
                // handleAppText and 2 in handleAppNotUpdate.
                ReplyCallback callback = new ReplyCallback(this, 0);

                try {
                    // An ItemTask carrying the one-quote list and code 26 is wrapped in a
                    // QueryResultListener and queued; if queueing throws, the failure is only
                    // logged and the notification below still goes ahead.
                    TaskExecutor.execute(new QueryResultListener(provider, new ItemTask(quotesList, 26, callback), 1));
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                // Shown with the source label REMOTE_TEXT and the payload title only when silent
                // is exactly "false".
                if (silent.equals("false") && quotesList.size() == 1 && isUniqueRandomNotification) {
                    prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
                    Analytics.showQuoteNotification(getApplicationContext(), quotesList.get(0), "REMOTE_TEXT", not_title);
                }
            } else { // simple case shows notification directly
                // Without dbSave the text goes only through showNotification, which refuses and
                // logs outside waking hours; the opened flag is still reset.
                showNotification(not_title, not_msg);
                prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Takes title from not_title, or from title when not_title is absent, and takes desc from
     * not_msg, or from desc when not_msg is absent. It does nothing, and logs nothing, when the
     * general switch is off or either text is empty.
     */
    public final void handleAppNotify(JSONObject jsonObj) {
        try {
            String title = "", desc = "";
            if (jsonObj.has("not_title")) title = jsonObj.getString("not_title");
            else if (jsonObj.has("title")) title = jsonObj.getString("title");

            if (jsonObj.has("not_msg")) desc = jsonObj.getString("not_msg");
            else if (jsonObj.has("desc")) desc = jsonObj.getString("desc");

            if (notificationsEnabled && !title.isEmpty() && !desc.isEmpty()) {
                showNotification(title, desc);
                prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Every event from this service is sent under the single name MESSAGING_SERVICE and told apart
     * by its bundle; an exception during logging is caught so it never stops the handler that
     * called this method.
     */
    public final void logEvent(Bundle bundle) {
        try {
            AppUtils.logEvent(analytics, getApplicationContext(), "MESSAGING_SERVICE", bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Saves a promoted app's details under NEW_APP and shows a notification about it for a
     * non-silent message when the general switch is on; a message with no package, or with this
     * app's own package, returns before anything is saved.
     */
    public final void handleAppNew(JSONObject jsonObj) {
        try {
            String packageName = "", title = "", desc = "", banner = "", rating = "", silent = "";
            if (jsonObj.has("package")) packageName = jsonObj.getString("package").trim();
            if (packageName.isEmpty()) return;
            try {
                if (packageName.equals("com.galnonia.positivelifequotes"))
                    return; // current app no need
            } catch (Exception e) {
            }

            if (jsonObj.has("not_title")) title = jsonObj.getString("not_title");
            if (jsonObj.has("not_msg")) desc = jsonObj.getString("not_msg");
            if (jsonObj.has("bannerUrl")) banner = jsonObj.getString("bannerUrl");
            if (jsonObj.has("rating")) rating = jsonObj.getString("rating");
            // For example, title "Calm", desc "Try it", package "a.b", no banner and rating "4.5"
            // give "Calm@@Try it@@a.b@@@@4.5"; empty fields keep their place, so positions stay
            // fixed for a reader that splits on "@@".
            String value = title + "@@" + desc + "@@" + packageName + "@@" + banner + "@@" + rating;
            prefs.putStringPref("NEW_APP", value);

            if (jsonObj.has("silent")) silent = jsonObj.getString("silent");
            if (silent.equals("false")) { //if real notification
                if (notificationsEnabled) {
                    showNotification(title, desc);
                    prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
                }
            }
            // The disabled case is logged whether or not the message was silent, with VALID_TIME
            // fixed at TRUE because the hour is not checked here.
            if (!notificationsEnabled) {// track cases where no show
                String show = "FALSE";
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", "TRUE");
                bundle.putString("SHOW", show);
                logEvent(bundle);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Shows a video notification, checked for duplicates by topic name, only while the
     * remote-video setting is on and the hour is within waking hours; otherwise it returns without
     * logging.
     */
    public final void handleNewVideo(JSONObject jsonObj) {
        try {
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote_vid), true) && isWakingHours(null)) {
                jsonObj.toString();
            } else return;

            String title = "", desc = "", videoUrl = "", thumbUrl = "", name = "", silent = "";
            if (jsonObj.has("not_title")) title = jsonObj.getString("not_title");
            if (jsonObj.has("not_msg")) desc = jsonObj.getString("not_msg");
            if (jsonObj.has("videoUrl")) videoUrl = jsonObj.getString("videoUrl");
            if (jsonObj.has("thumbnailUrl")) thumbUrl = jsonObj.getString("thumbnailUrl");
            if (jsonObj.has("not_name")) name = jsonObj.getString("not_name"); //type name for topics
            // Duplicates are judged by not_name instead of an id, so a second video sent under the
            // same name is suppressed; an absent name is checked as "".
            boolean isNew = Analytics.isUniqueId(getApplicationContext(), name, "VIDEO_RECEIVED_TOPICS");

            if (jsonObj.has("silent")) silent = jsonObj.getString("silent");
            // Needs silent to be exactly "false" and a non-empty videoUrl, because the URL becomes
            // the tap target.
            if (isNew && silent.equals("false") && !videoUrl.isEmpty()) {
                showVideoNotification(title, desc, videoUrl, thumbUrl, name);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Handles a remote text quote. After enable, database and duplicate checks like those of
     * APP_NOT_INSERT, it either schedules TextNotificationWorker for later, when a time is given
     * or the hour is outside waking hours, or inserts the quote and shows it at once.
     */
    public final void handleAppText(JSONObject jsonObj) {
        try {
            String catIdStr = "", not_title = "", not_msg = "", idStr = "", time = "", date = "";
            boolean dbExists = Constants.databaseExists(this), remoteTextNot = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote_text), true);

            if (jsonObj.has("id")) idStr = jsonObj.getString("id").trim();
            boolean isUniqueRandomNotification = Analytics.isUniqueId(getApplicationContext(), idStr, "KEY_TEXT_NOTIFICATION_RECEIVED_IDS");

            // Unlike APP_NOT_INSERT this check does not look at desc, so an empty text is still
            // saved and shown. NOT_ENABLED reports the general switch, while REMOTE_NOT_ENABLED
            // reports the text setting; SHOW is only added for duplicates.
            if (!dbExists || !remoteTextNot || idStr.isEmpty() || !isUniqueRandomNotification) {// no show case
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", "APP_NOT_TEXT");
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("DB_EXISTS", dbExists ? "TRUE" : "FALSE");
                bundle.putString("REMOTE_NOT_ENABLED", remoteTextNot ? "TRUE" : "FALSE");
                bundle.putString("NOT_ID", !idStr.isEmpty() ? idStr : "0");

                if (!isUniqueRandomNotification) {
                    bundle.putString("DUPLICATE", idStr);
                    bundle.putString("SHOW", "DUPLICATE");
                }
                logEvent(bundle);
                return;
            }

            if (jsonObj.has("time")) time = jsonObj.getString("time");
            if (jsonObj.has("date")) date = jsonObj.getString("date");
            time = time.trim();
            date = date.trim();
            // Any non-empty time defers the message even during waking hours, and quiet hours
            // defer it even without a time, so a message arriving at night is held rather than
            // dropped.
            if (!time.isEmpty() || !isWakingHours(null)) {
                // The PENDING_INFO tag is added before the JSON is serialised, so the worker's
                // payload marks it as the deferred FUTURE_TEXT case.
                jsonObj.put("PENDING_INFO", "FUTURE_TEXT");
                String pendingJson = jsonObj.toString();

                // A 10-character date, a space and a 5-character time trim to exactly 16
                // characters and are passed together. A lone time such as "08:30" trims to 5 and
                // goes to the next branch, which uses the time when it has a colon, and otherwise
                // the stored KEY_PENDING_TEXT_NOT_TIME or 12:15.
                if ((date + " " + time).trim().length() == 16) Analytics.scheduleWorkerAt((date + " " + time).trim(), pendingJson, getApplicationContext(), TextNotificationWorker.class); //Exact value set
                else Analytics.scheduleWorkerAt(!time.contains(":") ? ((SharedPreferences) prefs.preferences).getString("KEY_PENDING_TEXT_NOT_TIME", "12:15") : time, pendingJson, getApplicationContext(), TextNotificationWorker.class); //Default time

                String show = "FALSE"; // track cases where no show
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", remoteTextNot ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", isWakingHours(null) ? "TRUE" : "FALSE");
                bundle.putString("SET_PENDING", "TRUE");
                bundle.putString("SHOW", show);
                logEvent(bundle);
                return;// set pending and exit
            }

            // Reached only during waking hours with no time given; catId and id must parse as
            // integers, or the NumberFormatException reaches onMessageReceived and nothing is
            // saved or shown.
            if (jsonObj.has("catId")) catIdStr = jsonObj.getString("catId");
            if (jsonObj.has("title")) not_title = jsonObj.getString("title");
            if (jsonObj.has("desc")) not_msg = jsonObj.getString("desc");

            int catId = Integer.parseInt(catIdStr);

            Quote quote = new Quote();
            quote.id = idStr.isEmpty() ? 0 : Integer.parseInt(idStr);
            quote.typeId = catId;
            quote.description = not_msg;
            quote.read = "0";
            quote.favourite = "0";
            quote.notes = "";
            ArrayList<Quote> quotesList = new ArrayList<>();
            quotesList.add(quote);

            Context applicationContext = getApplicationContext();
            ActivityHolder holder = new ActivityHolder(applicationContext, 20, (byte) 0);
            holder.mode = 1;
            AdsProvider provider = new AdsProvider();
            TaskExecutor.execute(new CopyTask(holder, 5, provider));
            PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getResources().getString(R.string.not_random_fav_key), true);
            ReplyCallback callback = new ReplyCallback(this, 1);

            try {
                TaskExecutor.execute(new QueryResultListener(provider, new ItemTask(quotesList, 26, callback), 1));
            } catch (Exception e) {
                AppUtils.logException(e);
            }

            prefs.putBooleanPref("IS_NOTIFICATION_OPENED", false);
            // There is no silent check on this path, so it always notifies once it gets here,
            // labelled REMOTE_TEXT1 and using the payload title.
            Analytics.showQuoteNotification(getApplicationContext(), quotesList.get(0), "REMOTE_TEXT1", not_title);
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Hands a remote article to ArticleNotificationWorker, either enqueued now or scheduled for
     * later, when the article setting is on and the id is new. checkValidTime set to "true" drops
     * articles that arrive outside waking hours; without it they are deferred instead.
     */
    public final void handleNewArticle(JSONObject jsonObj) {
        try {
            String idStr = "", checkValidTime = "false", time = "", date = "";
            boolean articleNotEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote_article), true);

            if (jsonObj.has("id")) idStr = jsonObj.getString("id").trim();
            if (jsonObj.has("checkValidTime")) checkValidTime = jsonObj.getString("checkValidTime");
            boolean isUniqueArticle = Analytics.isUniqueId(getApplicationContext(), idStr, "KEY_ARTICLE_NOTIFICATION_RECEIVED_IDS");
            // The hour is sampled once and reused for both the gate and the branch choice; only
            // the pending log bundle reads the clock again.
            boolean validTime = isWakingHours(null);

            if (articleNotEnabled && !idStr.isEmpty() && isUniqueArticle && (validTime || !checkValidTime.equals("true"))) {
                String json = jsonObj.toString();
                if (jsonObj.has("time")) time = jsonObj.getString("time");
                if (jsonObj.has("date")) date = jsonObj.getString("date");
                time = time.trim();
                date = date.trim();

                if (time.isEmpty() && validTime) { // no time given & in valid time
                    // The untagged payload is kept in KEY_REMOTE_NOT_ARTICLE, so the stored text
                    // and the worker input are identical.
                    prefs.putStringPref("KEY_REMOTE_NOT_ARTICLE", json);
                    Analytics.enqueueWorker(json, getApplicationContext(), ArticleNotificationWorker.class);
                } else {//set pending
                    jsonObj.put("PENDING_INFO", "PENDING_ARTICLE");
                    String pendingJson = jsonObj.toString();

                    // Uses the same 16-character rule as handleAppText. This exact-time branch
                    // does not update KEY_REMOTE_NOT_ARTICLE, while the default branch does.
                    if (!(date + " " + time).trim().isEmpty() && (date + " " + time).trim().length() == 16)
                        Analytics.scheduleWorkerAt((date + " " + time).trim(), pendingJson, getApplicationContext(), ArticleNotificationWorker.class);
                    else {
                        // Any non-empty time is used as given, without the colon check of the text
                        // and image paths; with no time, the stored KEY_PENDING_ARTICLE_NOT_TIME
                        // or 10:15 is used, and the tagged JSON replaces the stored article.
                        Analytics.scheduleWorkerAt(time.length() > 0 ? time : ((SharedPreferences) prefs.preferences).getString("KEY_PENDING_ARTICLE_NOT_TIME", "10:15"), pendingJson, getApplicationContext(), ArticleNotificationWorker.class);
                        prefs.putStringPref("KEY_REMOTE_NOT_ARTICLE", pendingJson);
                    }

                    String show = "FALSE";
                    Bundle bundle = new Bundle();
                    bundle.putString("NOT_TYPE", this.notificationType);
                    bundle.putString("VALID_TIME", isWakingHours(null) ? "TRUE" : "FALSE");
                    bundle.putString("SET_PENDING", "TRUE");
                    bundle.putString("SHOW", show);
                    logEvent(bundle);
                }
            } else {
                String show = "FALSE";// track cases where no show
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", validTime ? "TRUE" : "FALSE");
                bundle.putString("ARTICLE_NOT_ENABLED", articleNotEnabled ? "TRUE" : "FALSE");
                bundle.putString("SHOW", show);
                bundle.putString("NOT_ID", idStr.isEmpty() ? "0" : idStr);
                // A duplicate id is reported with the suffix _TRUE_D; an empty id is reported as
                // NOT_ID "0" and is never marked as a duplicate.
                if (!isUniqueArticle && !idStr.isEmpty()) { // if duplicate
                    bundle.putString("DUPLICATE", idStr + "_TRUE_D");
                    bundle.putString("SHOW", "DUPLICATE");
                }
                logEvent(bundle);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Posts a plain big-text notification that opens MainActivity. Outside waking hours it refuses
     * and logs VALID_TIME FALSE; an empty title or desc returns without posting or logging.
     */
    public final void showNotification(String title, String desc) {
        try {
            if (!isWakingHours(null)) {
                String bState = "FALSE";
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", bState);
                bundle.putString("SHOW", bState);
                logEvent(bundle);
                return;
            }
            if (title.isEmpty() || desc.isEmpty()) return;

            // One id serves as both the request code and the notification id, so each notification
            // gets its own tap intent and does not replace another, as long as nextNotificationId
            // returns a new value.
            int notificationId = Analytics.nextNotificationId(this, prefs);
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android 12 and later require a mutability flag on every PendingIntent; FLAG_ONE_SHOT
            // lets the tap intent be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    notificationId /* Request Code unique*/ ,
                    notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later a notification is only shown through an existing channel, so
            // the channel is set up before the builder uses Analytics.CHANNEL_ID.
            Analytics.createNotificationChannel(notificationManager);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Analytics.CHANNEL_ID /* same channel as updates */);
            notificationBuilder.setSmallIcon(R.drawable.not_icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_ui_notification));
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(desc);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(desc);
            // Auto-cancel removes the notification on tap; PRIORITY_MAX and the default sound and
            // lights apply on versions before channels, where these settings belong to each
            // notification.
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

            notificationManager.notify(notificationId, notificationBuilder.build());
            // The shown counter and the SHOW TRUE event come after notify, so they are recorded
            // only when posting did not throw.
            Analytics.onNotificationShown(this);

            Bundle bundle = new Bundle();
            bundle.putString("NOT_TYPE", this.notificationType);
            bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
            bundle.putString("VALID_TIME", "TRUE");
            bundle.putString("SHOW", "TRUE");
            logEvent(bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Works like handleNewArticle for picture notifications, with PictureNotificationWorker and
     * the KEY_PICTURE_NOTIFICATION_RECEIVED_IDS list, but stores nothing in preferences and
     * defaults to KEY_PENDING_IMAGE_NOT_TIME or 20:15.
     */
    public final void handleAppImage(JSONObject jsonObj) {
        try {
            String idStr = "", checkValidTime = "false", time = "", date = "";
            boolean remoteNotEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(getResources().getString(R.string.not_remote_image), true);
            if (jsonObj.has("id")) idStr = jsonObj.getString("id").trim();
            if (jsonObj.has("checkValidTime")) checkValidTime = jsonObj.getString("checkValidTime");
            boolean isUniquePicture = Analytics.isUniqueId(getApplicationContext(), idStr, "KEY_PICTURE_NOTIFICATION_RECEIVED_IDS");
            boolean validTime = isWakingHours(null);

            if (remoteNotEnabled && !idStr.isEmpty() && isUniquePicture && (validTime || !checkValidTime.equals("true"))) {
                String json = jsonObj.toString();
                if (jsonObj.has("time")) time = jsonObj.getString("time");
                if (jsonObj.has("date")) date = jsonObj.getString("date");
                time = time.trim();
                date = date.trim();

                // Immediate delivery needs both no time and waking hours; otherwise the message is
                // deferred, including at night when checkValidTime is absent.
                if (time.isEmpty() && validTime) {
                    Analytics.enqueueWorker(json, getApplicationContext(), PictureNotificationWorker.class);
                } else {
                    jsonObj.put("PENDING_INFO", "PENDING_IMAGE");
                    String pendingJson = jsonObj.toString();

                    // A lone time is used only when it contains a colon, so values such as "8"
                    // fall back to the stored default time.
                    if ((date + " " + time).trim().length() == 16)
                        Analytics.scheduleWorkerAt((date + " " + time).trim(), pendingJson, getApplicationContext(), PictureNotificationWorker.class);
                    else
                        Analytics.scheduleWorkerAt(!time.contains(":") ? ((SharedPreferences) prefs.preferences).getString("KEY_PENDING_IMAGE_NOT_TIME", "20:15") : time, pendingJson, getApplicationContext(), PictureNotificationWorker.class);

                    String show = "FALSE";
                    Bundle bundle = new Bundle();
                    bundle.putString("NOT_TYPE", this.notificationType);
                    bundle.putString("VALID_TIME", isWakingHours(null) ? "TRUE" : "FALSE");
                    bundle.putString("SET_PENDING", "TRUE");
                    bundle.putString("SHOW", show);
                    logEvent(bundle);
                }
            } else {// track cases where no show
                String show = "FALSE";
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", validTime ? "TRUE" : "FALSE");
                // PICTURE_NOT_ENABLED carries the image setting and NOT_ENABLED the general
                // switch; unlike the article log, this bundle has no NOT_ID.
                bundle.putString("PICTURE_NOT_ENABLED", remoteNotEnabled ? "TRUE" : "FALSE");

                bundle.putString("SHOW", show);
                if (!isUniquePicture && !idStr.isEmpty()) { // if duplicate
                    bundle.putString("DUPLICATE", idStr + "_TRUE_D");
                    bundle.putString("SHOW", "DUPLICATE");
                }
                logEvent(bundle);
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Same as showNotification plus up to two action buttons and a small-icon colour; it does not
     * skip an empty title or desc, and an empty action label leaves that button out.
     */
    public final void showActionNotification(String title, String desc, String action1, String action2) {
        try {
            if (!isWakingHours(null)) {
                String bState = "FALSE";
                Bundle bundle = new Bundle();
                bundle.putString("NOT_TYPE", this.notificationType);
                bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
                bundle.putString("VALID_TIME", bState);
                bundle.putString("SHOW", bState);
                logEvent(bundle);
                return;
            }
            int notificationId = Analytics.nextNotificationId(this, prefs);
            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    getApplicationContext(),
                    notificationId /* Request Code unique*/ ,
                    notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Analytics.createNotificationChannel(notificationManager);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, Analytics.CHANNEL_ID /* same channel as updates */);
            if (!action1.isEmpty()) {
                // The first button sends a broadcast to NotificationUpdateActionReceiver with the
                // notification id and the label as extras; FLAG_UPDATE_CURRENT replaces the extras
                // of a matching pending broadcast with these values.
                Intent intent = new Intent(this, NotificationUpdateActionReceiver.class);
                intent.putExtra("notificationId", notificationId);
                intent.putExtra("action", action1);
                PendingIntent actionPendingIntent = PendingIntent.getBroadcast(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.addAction(0, action1, actionPendingIntent);
            }
            if (!action2.isEmpty()) {
                // The second button opens SplashScreenActivity; it shares the request code with
                // the tap intent but targets a different class, so Android keeps the two
                // PendingIntents separate.
                Intent intent = new Intent(this, SplashScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent actionPendingIntent = PendingIntent.getActivity(
                        getApplicationContext(),
                        notificationId /* Request Code unique*/ ,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.addAction(0, action2, actionPendingIntent);
            }
            notificationBuilder.setSmallIcon(R.drawable.not_icon);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_ui_notification));
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(desc);
            notificationBuilder.setStyle(textStyle);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(desc);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);
            notificationBuilder.setColor(getResources().getColor(R.color.not_icon_bg1));// for small icon

            notificationManager.notify(notificationId, notificationBuilder.build());
            Analytics.onNotificationShown(this);

            Bundle bundle = new Bundle();
            bundle.putString("NOT_TYPE", this.notificationType);
            bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
            bundle.putString("VALID_TIME", "TRUE");
            bundle.putString("SHOW", "TRUE");
            logEvent(bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Builds a notification whose tap opens videoUrl through ACTION_VIEW. With a thumbnail URL,
     * the builder and its details go to Analytics.loadThumbnail to be completed; otherwise it is
     * posted at once with WATCH and DISMISS buttons and the topic is recorded. It has no hour
     * check of its own, because handleNewVideo applies one.
     */
    public final void showVideoNotification(String title, String desc, String videoUrl, String thumbUrl, String name) {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Analytics.createNotificationChannel(notificationManager);
            // Generate a unique notification ID
            int notificationId = Analytics.nextNotificationId(this, prefs);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, Analytics.CHANNEL_ID);

            builder.setSmallIcon(R.drawable.quote_gen_icon);
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_ui_notification));
            builder.setColor(ContextCompat.getColor(this, R.color.ic_ui_notification_light));
            NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
            textStyle.bigText(desc);
            builder.setStyle(textStyle);
            builder.setContentTitle(title);
            builder.setContentText(desc);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

            //Open Link Intent
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
            PendingIntent openLinkPendingIntent = PendingIntent.getActivity(this, notificationId /* Request Code unique*/, openLinkIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            new Intent(this, MainActivity.class).putExtra("notificationId", notificationId);
            builder.setContentIntent(openLinkPendingIntent);

            if (thumbUrl != null && !thumbUrl.isEmpty()) { // the thumbnail download finishes the notification with these values
                PendingNotification pendingNotification = new PendingNotification();
                pendingNotification.context = this;
                pendingNotification.builder = builder;
                pendingNotification.message = desc;
                pendingNotification.title = title;
                pendingNotification.notificationManager = notificationManager;
                pendingNotification.notificationId = notificationId;
                pendingNotification.topicName = name;
                // The SHOW TRUE event below is logged for both branches, so in this branch it is
                // logged before the notification itself is posted.
                Analytics.loadThumbnail(thumbUrl, pendingNotification);
            } else {// Fallback without a thumbnail

                // DISMISS sends a broadcast to VideoActionReceiver carrying the notification id,
                // while WATCH reuses the same open-link PendingIntent as the tap.
                Intent dismissIntent = new Intent(this, VideoActionReceiver.class);
                dismissIntent.putExtra("notificationId", notificationId);
                PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, notificationId, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(android.R.drawable.ic_menu_view, "WATCH", openLinkPendingIntent);
                builder.addAction(android.R.drawable.ic_delete, "DISMISS", dismissPendingIntent);

                notificationManager.notify(notificationId, builder.build());
                Analytics.onNotificationShown(this);
                // The topic is recorded only after posting, so if posting throws, the topic stays
                // unrecorded and the same video can be delivered again.
                Analytics.saveReceivedId(getApplicationContext(), name, "VIDEO_RECEIVED_TOPICS");
            }
            Bundle bundle = new Bundle();
            bundle.putString("NOT_TYPE", this.notificationType);
            bundle.putString("NOT_ENABLED", notificationsEnabled ? "TRUE" : "FALSE");
            bundle.putString("VALID_TIME", "TRUE");
            bundle.putString("SHOW", "TRUE");
            logEvent(bundle);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Replaces the text of an existing quote by id through QuoteTextUpdateTask, with no
     * notification and no check of any notification setting. An absent id returns early, a
     * non-numeric id throws NumberFormatException that onMessageReceived logs, and a missing desc
     * is passed on as "".
     */
    public final void handleAppNotUpdate(JSONObject jsonObj) {
        try {
            String quoteIdStr = "", desc = "";
            ArrayList<Quote> quotesInfoList = new ArrayList<>();

            if (jsonObj.has("id")) quoteIdStr = jsonObj.getString("id").trim();
            if (jsonObj.has("desc")) desc = jsonObj.getString("desc");
            if (quoteIdStr.isEmpty()) return;

            Quote quote = new Quote();
            quote.id = Integer.parseInt(quoteIdStr);
            quote.description = desc;
            quotesInfoList.add(quote);
            if (quotesInfoList.size() > 0) {
                Context applicationContext = getApplicationContext();
                ActivityHolder holder = new ActivityHolder(applicationContext, 20, (byte) 0);
                holder.mode = 1;
                AdsProvider provider = new AdsProvider();
                TaskExecutor.execute(new CopyTask(holder, 5, provider));
                PreferenceManager.getDefaultSharedPreferences(applicationContext).getBoolean(applicationContext.getResources().getString(R.string.not_random_fav_key), true);
                ReplyCallback callback = new ReplyCallback(this, 2);

                try {
                    // The update task receives code 17, the one-quote list, callback mode 2 and
                    // false; if queueing throws, the failure is only logged.
                    TaskExecutor.execute(new QueryResultListener(provider, new QuoteTextUpdateTask(17, quotesInfoList, callback, false), 1));
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
            }
        } catch (JSONException e) {
            AppUtils.logException(e);
        }
    }
}
