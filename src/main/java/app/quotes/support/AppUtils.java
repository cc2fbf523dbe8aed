package app.quotes.support;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.work.WorkManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import com.galnonia.positivelifequotes.models.Article;

/**
 * Static helpers shared by every screen: analytics and error logging, messages and dialogs, tap
 * feedback, connectivity, store and web links, image and serve addresses, and the rating dialog.
 */
public final class AppUtils {
    private static final String TAG = "AppUtils";

    /**
     * The key the stored quote text is encoded with; AppStore.decodeKey brings it to its
     * 16-character form. Only a key that the app is given is ever held here.
     */
    public static String key = "";
    /** The last toast shown by showToast, cancelled by the next one. */
    public static Toast toast;
    public static ReviewManager reviewManager;
    public static ReviewInfo reviewInfo;

    // The delay, in milliseconds, before a screen's follow-up step runs.
    public static long delayMillis = 1000L;

    private AppUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    // Analytics and logging

    /**
     * Logs an event named after the section, with the screen and the value as parameters. A null
     * analytics instance logs nothing.
     */
    public static void logEvent(FirebaseAnalytics analytics, String screen, String section, String value) {
        try {
            if (analytics == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen);
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, value);
            analytics.logEvent(section, bundle);
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void logEvent(FirebaseAnalytics analytics, Context context, String name, Bundle bundle) {
        try {
            FirebaseAnalytics target = analytics != null ? analytics : FirebaseAnalytics.getInstance(context);
            target.logEvent(name, bundle);
        } catch (Exception e) {
            logException(e);
        }
    }

    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error), error);
    }

    /** An image failed to load; the caller logs the event itself. */
    public static void logFailure() {
        Log.w(TAG, "image load failed");
    }

    // ---------------------------------------------------------------------------------------------
    // Messages and dialogs

    /**
     * Shows text in a snackbar on root (or on other when root is null). The duration is
     * Snackbar.LENGTH_SHORT, Snackbar.LENGTH_LONG or a number of milliseconds.
     */
    public static void showSnackbar(int duration, View root, View other, String text) {
        try {
            View parent = root != null ? root : other;
            if (parent != null) {
                Snackbar.make(parent, text, duration).show();
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Cancels the previous toast and shows the text, long or short; returns the new toast for the
     * next call.
     */
    public static Toast showToast(Activity activity, Toast previous, boolean longDuration, String text) {
        if (previous != null) {
            previous.cancel();
        }
        Toast shown = Toast.makeText(activity, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        shown.show();
        return shown;
    }

    /**
     * Dismisses a dialog that is showing. Anything else is left alone.
     */
    public static void dismissDialog(Object dialog) {
        try {
            if (dialog instanceof Dialog && ((Dialog) dialog).isShowing()) {
                ((Dialog) dialog).dismiss();
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Closes a loading dialog, or hides a loading view.
     */
    public static void hideLoading(Object loading) {
        if (loading instanceof View) {
            ((View) loading).setVisibility(View.GONE);
        } else {
            dismissDialog(loading);
        }
    }

    /**
     * A transparent, non-cancelable dialog holding a spinner; the caller shows it.
     */
    public static Dialog createProgressDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /** A new progress dialog, shown at once. */
    public static Dialog showLoadingDialog(Activity activity) {
        return showProgressDialog(activity, null, false, "");
    }

    /**
     * Shows the dialog given, or a new one when it is null, on the main thread, and returns it;
     * cancelable tells whether back closes it. The spinner shows no text.
     */
    public static Dialog showProgressDialog(Activity activity, Dialog dialog, boolean cancelable, String text) {
        Dialog progress = dialog != null ? dialog : createProgressDialog(activity);
        progress.setCancelable(cancelable);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!activity.isFinishing() && !progress.isShowing()) {
                        progress.show();
                    }
                } catch (Exception e) {
                    logException(e);
                }
            }
        });
        return progress;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /** The quote editor runs full screen. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    // ---------------------------------------------------------------------------------------------
    // Tap feedback

    public static void playClickSound(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

    /** A short haptic tick on the activity's window; other contexts get none. */
    public static void vibrateDevice(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    /** A short pulse on the tapped view. */
    public static void animateView(Context context, View view) {
        if (view != null) {
            YoYo.with(Techniques.Pulse).duration(300L).playOn(view);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Connectivity

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) {
                return false;
            }
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Exception e) {
            logException(e);
            return false;
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Links, store and sharing

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * Opens the package's store page in the store app, or in the browser when no store app is
     * installed.
     */
    public static void openPlayStore(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /** The store's search for apps of this app's publisher package prefix. */
    public static void openOtherApps(Context context) {
        String packageName = context.getPackageName();
        openUrl(context, "https://play.google.com/store/search?q=" + packageName.substring(0, packageName.lastIndexOf('.')) + "&c=apps");
    }

    public static void openAppSettings(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            logException(e);
        }
    }

    /** Shares the app's name and store link as text. */
    public static void shareApp(Activity activity) {
        try {
            String name = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, name);
            intent.putExtra(Intent.EXTRA_TEXT, name + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(intent, name));
        } catch (Exception e) {
            logException(e);
        }
    }

    /**
     * The permissions that saving an image to the public pictures folder needs on this device;
     * from Android 13 on there are none.
     */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[0];
    }

    /**
     * Cancels the pending work of one worker class, which WorkManager tags with the class name, so
     * it is scheduled afresh.
     */
    public static void refreshWorker(Context context, String workerClassName) {
        try {
            WorkManager.getInstance(context).cancelAllWorkByTag(workerClassName);
        } catch (Exception e) {
            logException(e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Images and serve addresses

    /**
     * The address of an image: a full URL stays as it is; a path is resolved against the CDN when
     * it is enabled, else against the serve address.
     */
    public static String buildImageUrl(String path) {
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return (Constants.cdnEnabled && !Constants.cdnUrl.isEmpty() ? Constants.cdnUrl : Constants.serveUrl) + path;
    }

    public static String buildImageUrl(String path, String params) {
        String url = buildImageUrl(path);
        return url == null || params == null || params.isEmpty() ? url : url + params;
    }

    /** Image parameters as a query string. */
    public static String formatImageParams(String params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        return params.startsWith("?") || params.startsWith("&") ? params : "?" + params;
    }

    /** The serve address followed by path: the CDN when it is enabled, else the serve address. */
    public static String buildServeUrl(String path) {
        return (Constants.cdnEnabled && !Constants.cdnUrl.isEmpty() ? Constants.cdnUrl : Constants.serveUrl) + path;
    }

    public static String getServeUrl(String path) {
        return Constants.serveUrl + path;
    }

    /** The host of a serve address, as the key analytics reports it under. */
    public static String fetchServeData(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return formatServeName(host == null ? "" : host);
    }

    /**
     * A serve name in upper case with every other character as '_'; an empty name gives the
     * current serve address's host, or DEFAULT.
     */
    public static String formatServeName(String name) {
        String value = name;
        if (value == null || value.isEmpty()) {
            String host = Constants.serveUrl.isEmpty() ? null : Uri.parse(Constants.serveUrl).getHost();
            value = host == null ? "DEFAULT" : host;
        }
        return value.toUpperCase().replaceAll("[^A-Z0-9]", "_");
    }

    // ---------------------------------------------------------------------------------------------
    // Values

    /** A percentage as a factor: 150 gives "1.5". */
    public static String formatNumber(int percent) {
        return String.valueOf(percent / 100.0f);
    }

    public static String formatValue(int value) {
        return String.valueOf(value);
    }

    /**
     * The picture-quote tags: the selected one first, then the others without it. A null or empty
     * selection gives the others unchanged.
     */
    public static String[] splitTags(String selected, String[] tags) {
        if (selected == null || selected.isEmpty()) {
            return tags;
        }
        List<String> result = new ArrayList<>();
        result.add(selected);
        if (tags != null) {
            for (String tag : tags) {
                if (!tag.trim().equals(selected.trim())) {
                    result.add(tag);
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** The index of the article with this id in list, or -1. */
    public static int findIndex(int id, List list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) instanceof Article && ((Article) list.get(i)).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------------------------------------
    // Rating

    /** The in-app review is asked for only when the review flow can reach the store. */
    public static boolean shouldShowRating(Context context) {
        return Constants.inAppReviewEnabled && isNetworkAvailable(context);
    }

    public static void saveRatedState(AppStore settings) {
        settings.putBooleanPref("KEY_APP_RATING", true);
    }

    /**
     * Asks for a star rating until the app is rated: more than three stars lead to the store page,
     * three or fewer to a feedback form. The loading dialog is closed first.
     */
    public static void showRatingDialog(Activity activity, AppStore settings, Dialog progressDialog, FirebaseAnalytics analytics) {
        try {
            dismissDialog(progressDialog);
            if (activity.isFinishing() || ((SharedPreferences) settings.preferences).getBoolean("KEY_APP_RATING", false)) {
                return;
            }
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout root = column(activity);
            AppCompatImageView ratingImage = new AppCompatImageView(activity);
            TextView titleText = text(activity, "Enjoying the app?", 20);
            TextView messageText = text(activity, "Tap a star to rate it.", 15);
            RatingBar ratingBar = new RatingBar(activity);
            // The star rows stay until a high rating replaces them with the review prompt.
            LinearLayout leftLayout = column(activity);
            leftLayout.addView(ratingBar);
            LinearLayout rightLayout = column(activity);
            MaterialButton laterButton = new MaterialButton(activity);
            laterButton.setText("Later");
            rightLayout.addView(laterButton);
            LinearLayout resultLayout = column(activity);
            resultLayout.setVisibility(View.GONE);
            LinearLayout submitLayout = column(activity);
            MaterialButton actionButton = new MaterialButton(activity);
            actionButton.setText("Rate");
            submitLayout.addView(actionButton);
            // The feedback form, shown for three stars or fewer.
            LinearLayout ratingLayout = column(activity);
            ratingLayout.setVisibility(View.GONE);
            LinearLayout feedbackLayout = column(activity);
            feedbackLayout.setVisibility(View.GONE);
            EditText feedbackInput = new EditText(activity);
            ratingLayout.addView(feedbackInput);
            MaterialButton sendButton = new MaterialButton(activity);
            sendButton.setText("Send");
            MaterialButton feedbackLaterButton = new MaterialButton(activity);
            feedbackLaterButton.setText("Later");
            feedbackLayout.addView(sendButton);
            feedbackLayout.addView(feedbackLaterButton);
            root.addView(ratingImage);
            root.addView(titleText);
            root.addView(messageText);
            root.addView(leftLayout);
            root.addView(resultLayout);
            root.addView(ratingLayout);
            root.addView(feedbackLayout);
            root.addView(submitLayout);
            root.addView(rightLayout);
            dialog.setContentView(root);

            Dialog thanksDialog = new Dialog(activity);
            thanksDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            thanksDialog.setContentView(text(activity, "Thank you for your feedback!", 16));

            float[] ratings = {5.0f};
            String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            ratingBar.setOnRatingBarChangeListener(new RatingStepListener(ratings, ratingImage, leftLayout, rightLayout, resultLayout,
                    titleText, activity.getResources(), messageText, actionButton, activity));
            actionButton.setOnClickListener(new RatingClickListener(activity, ratings, titleText, activity.getResources(), messageText,
                    ratingLayout, feedbackLayout, submitLayout, storeUrl, dialog, settings, analytics));
            sendButton.setOnClickListener(new FeedbackSubmitListener(activity, feedbackInput, activity.getResources(), settings, dialog, thanksDialog, analytics));
            laterButton.setOnClickListener(new ReminderClickListener(activity, dialog, analytics, 0));
            feedbackLaterButton.setOnClickListener(new ReminderClickListener(activity, dialog, analytics, 1));
            dialog.show();
            logEvent(analytics, "Utils", "RATING_TAP", "SHOW");
        } catch (Exception e) {
            logException(e);
        }
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding / 2, padding, padding / 2);
        return layout;
    }

    private static TextView text(Context context, String value, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
