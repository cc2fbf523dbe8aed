/*
 * Performs one dashboard step per instance, chosen in run, acting directly on MainActivity's
 * instance fields and statics. The steps close the loading dialog, open a pending detail screen,
 * show stored update and new-app notices, fill the today image and category grid, load the banner
 * ad, and wire the notification, header and rating views to MainClickListener actions. Some steps
 * feed others: action 8 posts action 4 after seven seconds, action 4 may start a BackgroundTask on
 * its own thread, and MainClickListener action 0 posts action 3 to close the dialog.
 */
package app.callbacks2;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import adapters.QuoteCategoryAdapter;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.storage.FirebaseStorage;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.QuoteCategory;

import listeners.RatingChangeListener;

import app.ui.callbacks.MultiCallback;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

import tasks.SuccessListener;

import app.notification.Analytics;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Deferred dashboard work posted by MainActivity; actionId selects the step.
public final class MainPostLaunchTask implements Runnable {
    /**
     * Selects the step in run: values 0 to 9 each have a case, and any other value shows the text
     * quotes layout.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainPostLaunchTask(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                activity.hasSeenIntro = false;
                break;
            case 1: {
                ViewPager2 slidesPager = activity.slidesPager;
                // Advances the intro slides by one page each time this step runs.
                slidesPager.setCurrentItem(slidesPager.getCurrentItem() + 1);
                break;
            }
            case 2: {
                // Sets the click counter equal to interstitialCount, just as MainClickListener
                // action 0 does, before any pending detail screen opens.
                if (AdManager.interstitialEnabled) {
                    AdManager.clickCount = (int) AdManager.interstitialCount;
                }

                // canHandleIntent is raised before the pending detailIntent starts; a null intent
                // simply skips the launch.
                activity.canHandleIntent = true;
                Intent detailIntent = activity.detailIntent;
                if (detailIntent != null) {
                    activity.startActivity(detailIntent);
                }

                // The NOT_ID extra, or 0 when the launch intent lacks it, is stored as a string
                // under KEY_NOTIFICATION_RECEIVED_IDS; for example, an extra of 42 saves "42".
                String notificationId = String.valueOf(activity.getIntent().hasExtra("NOT_ID")
                        ? activity.getIntent().getIntExtra("NOT_ID", 0) : 0);
                Analytics.saveReceivedId(activity.getApplicationContext(), notificationId, "KEY_NOTIFICATION_RECEIVED_IDS");
                activity.preferences.putBooleanPref("IS_NOTIFICATION_OPENED", true);
                // For article content the loading dialog stays open and pendingType is kept. Other
                // content closes the dialog, logs pendingType once and then clears it so it is not
                // logged again.
                if (!"ARTICLE".equals(activity.contentType)) {
                    AppUtils.dismissDialog(activity.loadingDialog);
                    if (!activity.pendingType.isEmpty()) {
                        AppUtils.logEvent(activity.analytics, activity.screenName, "NOTIFICATION_TAP", activity.pendingType);
                        activity.pendingType = "";
                    }
                }
                break;
            }
            case 3:
                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            case 4:
                // The background step needs ads neither removed nor suspended and the more-apps
                // alert on.
                // The loading dialog closes either way.
                if (!AdManager.adsRemoved && !AdManager.adsSuspended && activity.moreAppsAlertEnabled) {
                    // The background step runs on a fresh single-thread executor; shutdown lets
                    // that one queued task finish and then lets the thread end.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new BackgroundTask(2, this));
                    executor.shutdown();
                }

                AppUtils.dismissDialog(activity.loadingDialog);
                break;
            case 5:
                // Each check runs only while its flag is false, and the flag is set before the
                // work, so a parse error still counts as checked.
                if (!activity.updateChecked) {
                    try {
                        activity.updateChecked = true;
                        String newVersion = ((SharedPreferences) activity.preferences.primary).getString("NEW_VERSION_NAME", "1.0");
                        // The default "1.0" means no newer version is stored. Versions compare as
                        // floats, so "1.2" against a current "1.1" shows the dialog, while a name
                        // such as "1.2.1" makes parseFloat throw and is only logged.
                        if (newVersion != null && !newVersion.isEmpty() && !newVersion.equals("1.0")) {
                            String currentVersion = ((SharedPreferences) activity.preferences.primary).getString("VERSION_NAME", "1.0");
                            float newVersionNumber = Float.parseFloat(newVersion);
                            if (Float.parseFloat(currentVersion) < newVersionNumber) {
                                activity.showUpdateDialog();
                            }
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }

                if (!activity.newAppChecked) {
                    try {
                        activity.newAppChecked = true;
                        String newApp = ((SharedPreferences) activity.preferences.primary).getString("NEW_APP", "");
                        if (newApp != null && !newApp.isEmpty()) {
                            // The notice is cleared from preferences before it is parsed, so each
                            // stored notice is shown at most once, even if building the dialog
                            // fails.
                            activity.preferences.putStringPref("NEW_APP", "");
                            // The stored value holds five fields separated by "@@".
                            String[] parts = newApp.split("@@");
                            // Fewer than five fields throw ArrayIndexOutOfBoundsException, which
                            // the catch logs, and no dialog appears. split drops trailing empty
                            // fields, so a value like "t@@d@@l@@p@@" also yields only four.
                            String title = parts[0];
                            String rawDescription = parts[1];
                            String appLink = parts[2];
                            String imagePath = parts[3];
                            String buttonText = parts[4];
                            // HTML line breaks in four spellings become newlines; for example,
                            // "Hi<br/>there" shows on two lines.
                            String description = rawDescription != null
                                    ? rawDescription.replaceAll("(<br />)", "\n").replaceAll("(<br/>)", "\n")
                                    .replaceAll("(<br>)", "\n").replaceAll("(<br >)", "\n") : "";

                            Dialog dialog = new Dialog(activity, R.style.AppTheme_Popup);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.layout_new_features_dialog);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                            AppCompatImageView imageView = dialog.findViewById(R.id.card_image);
                            TextView titleView = dialog.findViewById(R.id.tv_title_text);
                            TextView descriptionView = dialog.findViewById(R.id.tv_description);
                            TextView buttonTextView = dialog.findViewById(R.id.tv_btn_text);
                            View actionButton = (MaterialButton) dialog.findViewById(R.id.bt_work_now);
                            View closeButton = (ImageView) dialog.findViewById(R.id.iv_close_btn);
                            // The header image is fetched from Firebase Storage at imagePath,
                            // capped at 1 MiB (1048576 bytes); the same SuccessListener takes
                            // success on the main thread and also failure.
                            Task<byte[]> imageTask = FirebaseStorage.getInstance().getReference().child(imagePath).getBytes(1048576L);
                            SuccessListener successListener = new SuccessListener(2, imageView);
                            imageTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                            imageTask.addOnFailureListener(successListener);
                            titleView.setText(title);
                            descriptionView.setText(description);
                            // An empty button text keeps the layout's own label.
                            if (!buttonText.isEmpty()) {
                                buttonTextView.setText(buttonText);
                            }

                            // Both buttons get listeners that hold this dialog;
                            // setCancelable(false) means back presses and outside taps do not
                            // close it.
                            closeButton.setOnClickListener(new DialogCloseListener(activity, dialog, 2));
                            actionButton.setOnClickListener(new ItemClickListener(activity, appLink, dialog, 1));
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }
                break;
            case 6:
                // Dashboard views are filled only once isDashboardReady is set; the loading dialog
                // check below runs in either case.
                if (activity.isDashboardReady) {
                    try {
                        activity.todayImage = activity.findViewById(R.id.iv_today_image);
                        activity.todayImage.setOnClickListener(new MainClickListener(activity, 1));
                        String imagePath = ((SharedPreferences) activity.preferences.primary).getString("IMAGE_PATH", "");
                        // The today image is made visible and loaded only when IMAGE_PATH is
                        // non-empty; its click listener (MainClickListener action 1) is attached
                        // either way.
                        if (imagePath != null && imagePath.length() > 0) {
                            activity.todayImage.setVisibility(View.VISIBLE);
                            activity.loadTodayImage();
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }

                    // The section is made visible before the list is built, so it shows even if
                    // building the adapter throws.
                    activity.categorySection.setVisibility(View.VISIBLE);
                    try {
                        // The grid gets two fixed entries, text quotes and image quotes, each
                        // using today's quote background and laid out two per row.
                        ArrayList list = new ArrayList();
                        QuoteCategory textCategory = new QuoteCategory();
                        textCategory.setCategoryName("Text Quotes");
                        textCategory.setTypeId(5555);
                        textCategory.setImagePath(activity.getTodayQuoteBgUrl());
                        list.add(textCategory);
                        QuoteCategory imageCategory = new QuoteCategory();
                        imageCategory.setCategoryName("Image Quotes");
                        imageCategory.setTypeId(6666);
                        imageCategory.setImagePath(activity.getTodayQuoteBgUrl());
                        list.add(imageCategory);
                        RecyclerView categoryList = activity.findViewById(R.id.rv_category_list);
                        categoryList.setLayoutManager(new GridLayoutManager(activity, 2));
                        QuoteCategoryAdapter adapter = new QuoteCategoryAdapter(1);
                        adapter.items = list;
                        adapter.activity = activity;
                        // The activity also serves as the adapter's listener.
                        adapter.listener = activity;
                        categoryList.setAdapter(adapter);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                }

                if (!activity.hasPendingIntent) {
                    AppUtils.dismissDialog(activity.loadingDialog);
                }
                break;
            case 7:
                AdManager.loadBannerAd(activity, activity.adContainer, activity.bannerAdView, new MultiCallback(17, this));
                break;
            case 8: {
                try {
                    // Posts action 4 after 7000 ms only when the network is up and no rating
                    // prompt is pending; otherwise action 4 is not scheduled from here.
                    if (MainActivity.isNetworkAvailable && !MainActivity.showRatingPrompt) {
                        new Handler().postDelayed(new MainPostLaunchTask(activity, 4), 7000L);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                break;
            }
            case 9: {
                // Any result other than PERMISSION_GRANTED clears hasPermission and may offer the info
                // dialog.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    activity.hasPermission = false;
                    FirebaseAnalytics analytics = activity.analytics;
                    String screenName = activity.screenName;
                    AppUtils.logEvent(analytics, screenName, "DASHBOARD", "NOTIFICATION_PERM_FALSE");
                    // The info dialog is offered only on launches 2 to 5 and only while
                    // notificationInfoShown is false; MainClickListener action 8 sets that flag
                    // when allow is tapped.
                    if (!activity.notificationInfoShown) {
                        int launchCount = MainActivity.appLaunchCount;
                        if (launchCount > 1 && launchCount <= 5) {
                            try {
                                // The new dialog is kept on the activity because MainClickListener
                                // actions 8 to 10 dismiss it through that field.
                                activity.infoDialog = new Dialog(activity, R.style.AppTheme_Popup);
                                activity.infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                activity.infoDialog.setCancelable(false);
                                activity.infoDialog.setContentView(R.layout.layout_notification_info_dialog);
                                activity.infoDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
                                activity.infoDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                                View allowButton = (MaterialButton) activity.infoDialog.findViewById(R.id.btn_allow_bg_model);
                                View cancelButton = (MaterialButton) activity.infoDialog.findViewById(R.id.btn_cancel_bg_model);
                                View closeIcon = (AppCompatImageView) activity.infoDialog.findViewById(R.id.iv_cancel_bg_model);
                                allowButton.setOnClickListener(new MainClickListener(activity, 8));
                                cancelButton.setOnClickListener(new MainClickListener(activity, 9));
                                closeIcon.setOnClickListener(new MainClickListener(activity, 10));
                                activity.infoDialog.show();
                                AppUtils.logEvent(activity.analytics, screenName, "DASHBOARD", "NOT_DIALOG_SHOW");
                            } catch (Exception e) {
                                AppUtils.logException(e);
                            }
                        }
                    }
                }

                // Runs whatever the permission check above found.
                activity.updateNotificationState(false);
                try {
                    View notificationIcon = activity.notificationIcon;
                    if (notificationIcon != null) {
                        notificationIcon.setOnClickListener(new MainClickListener(activity, 6));
                        boolean autoStartGiven = ((SharedPreferences) activity.preferences.primary).getBoolean("KEY_AUTO_START_GIVEN", false);
                        // The notification icon is shown when any of these holds: fewer than three
                        // alarms, no stored auto-start consent, no notification permission, or
                        // notifications off. For example, alarmCount 3 with all three flags true
                        // leaves it untouched.
                        if (activity.alarmCount < 3 || !autoStartGiven || !activity.hasPermission || !activity.notificationsEnabled) {
                            activity.notificationIcon.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new NotificationIconTask(activity), 3000L);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                try {
                    AppCompatImageView headerIcon = activity.findViewById(R.id.iv_header_action);
                    // Stored on the activity so MainClickListener action 2 can read its tag later.
                    activity.headerIcon = headerIcon;
                    if (headerIcon != null) {
                        headerIcon.setOnClickListener(new MainClickListener(activity, 2));
                        boolean rated = activity.isRated;
                        // The header icon needs a network and either no rating yet or
                        // canShowShare. A rated user with canShowShare gets the info icon, which
                        // opens sharing; otherwise the tag marks the rate icon and the drawable
                        // stays as the layout set it.
                        if ((!rated || activity.canShowShare) && MainActivity.isNetworkAvailable) {
                            View iconView;
                            Integer iconTag;
                            if (rated && activity.canShowShare) {
                                activity.headerIcon.setImageResource(R.drawable.ic_info);
                                iconView = activity.headerIcon;
                                iconTag = R.drawable.ic_info;
                            } else {
                                iconView = activity.headerIcon;
                                iconTag = R.drawable.ic_rate;
                            }

                            iconView.setTag(iconTag);
                            activity.headerIcon.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new HeaderIconTask(activity), 7500L);
                        }
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                try {
                    // The card is stored in the static field even when it stays hidden, so
                    // MainClickListener action 11 can reach it.
                    CardView ratingCard = MainActivity.ratingCard = (CardView) activity.findViewById(R.id.card_rate_us);
                    if (activity.ratingLayoutEnabled && MainActivity.isNetworkAvailable && !activity.isRated) {
                        // For example, launches 6, 8 and 10 show the card, while 5, 7 and 9 do
                        // not.
                        int launchCount = MainActivity.appLaunchCount;
                        // Show the rating card on every second launch after the fifth.
                        if (launchCount > 5 && launchCount % 2 == 0) {
                            ratingCard.setVisibility(View.VISIBLE);
                            AppUtils.logEvent(activity.analytics, activity.screenName, "RATING_TAP", "DASH_SHOW");
                            ((AppCompatImageView) activity.findViewById(R.id.close_rating_card)).setOnClickListener(new MainClickListener(activity, 11));
                            View rateNowButton = (MaterialButton) activity.findViewById(R.id.bt_rate_now);
                            View laterButton = (MaterialButton) activity.findViewById(R.id.bt_later_rating_dialog);
                            // Both listeners receive the same one-element array, so a value
                            // written into it by one is seen by the other; it starts at 5.0.
                            float[] rating = {5.0F};
                            AppCompatImageView ratingImage = activity.findViewById(R.id.iv_rating);
                            ((RatingBar) activity.findViewById(R.id.rating_bar_rating_dialog))
                                    .setOnRatingBarChangeListener(new RatingChangeListener(activity, rating, ratingImage, rateNowButton));
                            rateNowButton.setOnClickListener(new RatingClickListener(activity, rating));
                            // Later shares action 11 with the close icon, and that action only
                            // hides the card.
                            laterButton.setOnClickListener(new MainClickListener(activity, 11));
                        }
                    }
                } catch (Exception e) {
                    // A failure here also closes the loading dialog, unlike the two blocks above.
                    AppUtils.dismissDialog(activity.loadingDialog);
                    AppUtils.logException(e);
                }
                break;
            }
            default:
                // Any actionId outside 0 to 9 reveals the text quotes layout.
                activity.textQuotesLayout.setVisibility(View.VISIBLE);
                break;
        }

    }
}
