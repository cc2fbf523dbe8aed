/*
 * Handles every tap on the dashboard and its dialogs with one listener class whose actionId picks
 * the branch in onClick. Most branches play the click sound, act on MainActivity fields such as
 * dialogs, preferences and cached lists, and log an analytics event. Many also count the tap
 * toward interstitial ads through AdManager.registerClick. Actions 3 to 5 are the buttons of the
 * share dialog that action 2 builds, and actions 8 to 10 belong to the notification info dialog
 * built by MainPostLaunchTask action 9, so those dialogs must exist first.
 */
package app.callbacks2;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;

import app.actions.DelayedAction;

import ads.AdsProvider;

import com.google.android.material.button.MaterialButton;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailActivity;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.NotificationListActivity;
import com.galnonia.positivelifequotes.models.QuoteImage;
import com.galnonia.positivelifequotes.models.Quote;

import app.repository.AdRequestManager;

import requests.TaskRequest;

import app.quotes.support.AdManager;
import app.quotes.support.AppStore;
import app.quotes.support.AppUtils;

import java.util.ArrayList;

// Click handler for the dashboard; actionId selects which view was tapped.
public final class MainClickListener implements View.OnClickListener {
    /**
     * Picks the branch of onClick: values 0 to 16 each have a case, and any other value falls to
     * the default, which closes the update dialog.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        switch (this.actionId) {
            case 0: {
                AppUtils.playClickSound(activity);
                try {
                    // A non-null cache is replaced with an empty list, so stories cached before
                    // this tap are dropped; a null cache stays null.
                    if (MainActivity.cachedStories != null) {
                        MainActivity.cachedStories = new ArrayList<>();
                    }

                    Quote story = activity.story;
                    // The detail screen opens only when today's story has a non-empty description;
                    // otherwise the story is requested first.
                    if (story != null && story.getDescription() != null && !activity.story.getDescription().isEmpty()) {
                        // Concatenating with an empty string makes the numeric id reach
                        // DetailActivity as a String extra under STORY_ID.
                        String storyId = "" + activity.story.getId();
                        String description = activity.story.getDescription();
                        activity.story.getAuthor();
                        String read = activity.story.getRead();
                        String favourite = activity.story.getFavourite();
                        Intent intent = new Intent(activity, DetailActivity.class);
                        intent.putExtra("STORY_POS", 0);
                        intent.putExtra("STORY_DESCRIPTION", description);
                        intent.putExtra("STORY_ID", storyId);
                        intent.putExtra("STORY_READ", read);
                        intent.putExtra("STORY_FAVOURITE", favourite);
                        activity.startActivity(intent);
                    } else {
                        // No story cached yet: load it and close the loading dialog shortly after.
                        activity.loadingDialog.show();
                        AdRequestManager dbHelper = activity.dbHelper;
                        StoryLoadedCallback callback = new StoryLoadedCallback(activity, 0);
                        // Wraps dbHelper and a StoryLoadedCallback in a TaskRequest and submits it
                        // to the provider that dbHelper holds. The 500 ms post of
                        // MainPostLaunchTask action 3 then closes the loading dialog, whether or
                        // not the load has finished.
                        TaskRequest request = new TaskRequest(26, dbHelper, callback, false);
                        ((AdsProvider) dbHelper.provider).submit(request);
                        new Handler().postDelayed(new MainPostLaunchTask(activity, 3), 500L);
                    }
                } catch (Exception e) {
                    AppUtils.logException(e);
                }

                // This runs after both branches and also after a caught exception.
                if (AdManager.interstitialEnabled) {
                    // Sets clickCount straight to interstitialCount instead of counting one click
                    // through registerClick.
                    AdManager.clickCount = (int) AdManager.interstitialCount;
                }
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "TODAYS_TEXT_QUOTE_TAP");
                break;
            }
            case 1: {
                AppUtils.playClickSound(activity);
                // Today's picture is read back from four string preferences, each defaulting to
                // empty.
                String imageId = ((SharedPreferences) activity.preferences.primary).getString("IMAGE_ID", "");
                String imageAuthor = ((SharedPreferences) activity.preferences.primary).getString("IMAGE_AUTHOR", "");
                String imageAuthorUrl = ((SharedPreferences) activity.preferences.primary).getString("IMAGE_AUTHOR_URL", "");
                String imagePath = ((SharedPreferences) activity.preferences.primary).getString("IMAGE_PATH", "");
                // The list is replaced before the id is checked, so a bad id leaves the shared
                // image list empty; on success it holds only this picture, which matches STORY_POS
                // 0 in the intent.
                MainActivity.imageQuoteList = new ArrayList<>();
                QuoteImage quoteImage = new QuoteImage();
                // An IMAGE_ID that is empty or not numeric means no picture is stored, so nothing
                // opens.
                try {
                    quoteImage.setId(Integer.parseInt(imageId));
                } catch (NumberFormatException e) {
                    AppUtils.logException(e);
                    break;
                }
                quoteImage.setP(imagePath);
                quoteImage.setA(imageAuthor);
                quoteImage.setAu(imageAuthorUrl);
                quoteImage.setFavourite("0");
                MainActivity.imageQuoteList.add(quoteImage);
                String serveUrl = AppUtils.getServeUrl("");
                Intent intent = new Intent(activity, DetailQuoteImageActivity.class);
                intent.putExtra("STORY_POS", 0);
                intent.putExtra("IS_FROM_NOTIFICATION", true);
                intent.putExtra("SERVE_URL", serveUrl);
                activity.startActivity(intent);
                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "TODAYS_PIC_QUOTE");
                break;
            }
            case 2: {
                AppUtils.playClickSound(activity);
                // The tag is the drawable id that MainPostLaunchTask action 9 sets when it shows
                // the icon. The rate icon opens the rating dialog and the info icon builds the
                // share dialog. The tap is counted through registerClick for either icon.
                int iconTag = (Integer) activity.headerIcon.getTag();
                if (iconTag == R.drawable.ic_rate) {
                    AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "RATING_TAP");
                    AppUtils.showRatingDialog(activity, activity.preferences, activity.loadingDialog, activity.analytics);
                } else if (iconTag == R.drawable.ic_info) {
                    try {
                        // A new share dialog is stored on the activity on each tap, so actions 4
                        // and 5 dismiss the one built by the latest tap.
                        activity.shareDialog = new Dialog(activity, R.style.AppTheme_Popup);
                        // Window.FEATURE_NO_TITLE must be requested before setContentView.
                        activity.shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        activity.shareDialog.setCancelable(false);
                        activity.shareDialog.setContentView(R.layout.layout_share_with_friends_dialog);
                        activity.shareDialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
                        activity.shareDialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                        View closeIcon = (AppCompatImageView) activity.shareDialog.findViewById(R.id.share_dialog_close);
                        AppCompatImageView logoImage = activity.shareDialog.findViewById(R.id.iv_logo);
                        View shareNowButton = (MaterialButton) activity.shareDialog.findViewById(R.id.bt_share_now);
                        View laterButton = (MaterialButton) activity.shareDialog.findViewById(R.id.bt_later);
                        shareNowButton.setOnClickListener(new MainClickListener(activity, 3));
                        laterButton.setOnClickListener(new MainClickListener(activity, 4));
                        closeIcon.setOnClickListener(new MainClickListener(activity, 5));
                        activity.shareDialog.show();
                        // Once the dialog is shown, the logo slides 35 pixels up over one second,
                        // starting 0.6 seconds later.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(logoImage, "translationY", new float[]{-35.0F});
                        animator.setDuration(1000L);
                        animator.setStartDelay(600L);
                        animator.start();
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }

                    // Logged even when building the dialog failed, because the catch above only
                    // logs the exception.
                    AppUtils.logEvent(activity.analytics, activity.screenName, "SHARE_APP_TAP", "TAP");
                }

                AdManager.registerClick();
                break;
            }
            case 3: {
                AppUtils.playClickSound(activity);
                AppUtils.shareApp(activity);
                // Action 4 sets the same flag, so "share now" and "later" leave the same stored
                // state; close (action 5) does not write it.
                AppStore preferences = activity.preferences;
                if (preferences != null) {
                    preferences.putBooleanPref("KEY_SHARE_APP_WITH_FRIENDS", true);
                }

                // Unlike later and close, this branch does not dismiss shareDialog here; it only
                // schedules a DelayedAction one second after AppUtils.shareApp returns.
                new Handler().postDelayed(new DelayedAction(4, this), 1000L);
                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "SHARE_APP_TAP", "TRUE");
                break;
            }
            case 4: {
                AppUtils.playClickSound(activity);
                // shareDialog must already have been created by action 2.
                activity.shareDialog.dismiss();
                AppStore preferences = activity.preferences;
                if (preferences != null) {
                    preferences.putBooleanPref("KEY_SHARE_APP_WITH_FRIENDS", true);
                }

                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "SHARE_APP_TAP", "NO_THANKS");
                break;
            }
            case 5:
                AppUtils.playClickSound(activity);
                // Same dismissal as action 4, but the share preference is not written.
                activity.shareDialog.dismiss();
                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "SHARE_APP_TAP", "CLOSE");
                break;
            case 6:
                AppUtils.playClickSound(activity);
                activity.startActivity(new Intent(activity, NotificationListActivity.class));
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "REMINDER_ICON_TAP");
                AdManager.registerClick();
                break;
            case 7:
                AppUtils.playClickSound(activity);
                // On Android 13 (API 33, TIRAMISU) and later, notifications need the runtime
                // POST_NOTIFICATIONS permission, so it is requested; older versions show the
                // activity's settings dialog instead. 111 is the request code that Android hands
                // back to the activity's onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 111);
                } else {
                    activity.showSettingsDialog();
                }

                AppUtils.logEvent(activity.analytics, activity.screenName, "NOT_SQUARE_LAYOUT", "ALLOW");
                break;
            case 8:
                AppUtils.playClickSound(activity);
                // The info dialog comes from MainPostLaunchTask action 9 and must exist before
                // actions 8 to 10 run.
                activity.infoDialog.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Same request as action 7, but with request code 222.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 222);
                } else {
                    activity.showSettingsDialog();
                }

                // Setting notificationInfoShown stops MainPostLaunchTask action 9 from building
                // this dialog again while the flag stays true. Cancel (9) and close (10) set
                // neither the flag nor the preference, so after them action 9 can offer the dialog
                // again on launches 2 to 5.
                activity.preferences.putBooleanPref("KEY_NOTIFICATION_INFO_DIALOG_ALLOW_TAP", true);
                activity.notificationInfoShown = true;
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "NOT_DIALOG_ALLOW");
                break;
            case 9:
                AppUtils.playClickSound(activity);
                activity.infoDialog.dismiss();
                AdManager.registerClick();
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "NOT_DIALOG_CANCEL");
                break;
            case 10:
                AppUtils.playClickSound(activity);
                activity.infoDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "DASHBOARD", "NOT_DIALOG_CLOSE");
                break;
            case 11:
                AppUtils.playClickSound(activity);
                // ratingCard is the static card found by MainPostLaunchTask action 9; its close
                // icon and its later button both land here.
                MainActivity.ratingCard.setVisibility(View.GONE);
                AppUtils.logEvent(activity.analytics, activity.screenName, "RATING_TAP", "DASH_CLOSE");
                break;
            case 12:
                // No click sound here; retryConnection receives TRY_AGAIN, while action 14 passes
                // RETRY and dismisses no dialog.
                activity.noNetworkDialog.dismiss();
                MainActivity.retryConnection(activity, "TRY_AGAIN");
                break;
            case 13:
                AppUtils.playClickSound(activity);
                activity.noNetworkDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "NO_NETWORK", "CLOSE");
                break;
            case 14:
                MainActivity.retryConnection(activity, "RETRY");
                break;
            case 15: {
                AppUtils.playClickSound(activity);
                AppUtils.openPlayStore(activity, activity.getPackageName());
                // Resetting NEW_VERSION_NAME to "1.0" makes MainPostLaunchTask action 5 treat the
                // update as handled, because it only shows the update dialog for values other than
                // "1.0".
                activity.preferences.putStringPref("NEW_VERSION_NAME", "1.0");
                new Handler().postDelayed(new DelayedAction(6, this), 1000L);
                AppUtils.logEvent(activity.analytics, activity.screenName, "UPDATE_APP", "UPDATE");
                break;
            }
            case 16: {
                AppUtils.playClickSound(activity);
                // Not now leaves NEW_VERSION_NAME unchanged, unlike update and close, so a later
                // check in MainPostLaunchTask action 5 can offer the update again.
                new Handler().postDelayed(new DelayedAction(7, this), 500L);
                AppUtils.logEvent(activity.analytics, activity.screenName, "UPDATE_APP", "NOT_NOW");
                break;
            }
            // Every actionId outside 0 to 16 ends here; like update, it clears NEW_VERSION_NAME
            // before closing the update dialog.
            default:
                AppUtils.playClickSound(activity);
                activity.preferences.putStringPref("NEW_VERSION_NAME", "1.0");
                activity.updateAppDialog.dismiss();
                AppUtils.logEvent(activity.analytics, activity.screenName, "UPDATE_APP", "CLOSE");
                break;
        }

    }
}
