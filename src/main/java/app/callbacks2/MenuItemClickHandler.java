/*
 * Popup menu handler whose mode picks the screen. Mode 0 handles the photo credit item on the
 * picture quote detail screen, and mode 1 handles editing or deleting an alarm in the notification
 * list. Any other value handles watch, share or subscribe for a video item, with host an
 * ItemClickListener whose source is the VideoAdapter and whose extra is the VideoItem. Every
 * branch first plays the click sound and logs an event for each item it handles. Every branch
 * returns false, whether or not it handled the item.
 */
package app.callbacks2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.snackbar.Snackbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.NotificationListActivity;
import com.galnonia.positivelifequotes.models.QuoteImage;
import com.galnonia.positivelifequotes.models.VideoItem;

import adapters.VideoAdapter;
import app.quotes.support.AppUtils;

import java.util.ArrayList;

public final class MenuItemClickHandler implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    /**
     * Cast per mode to DetailQuoteImageActivity, NotificationListActivity or ItemClickListener. A
     * mismatch throws ClassCastException.
     */
    public final Object host;

    public MenuItemClickHandler(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.mode) {
            case 0: {
                DetailQuoteImageActivity activity = (DetailQuoteImageActivity) this.host;
                AppUtils.playClickSound(activity.activityContext);
                // Any other item id skips the dialog and the event and returns false.
                if (menuItem.getItemId() == R.id.menu_photo_credit) {
                    try {
                        ArrayList imageQuotes = MainActivity.imageQuoteList;
                        // With a missing or empty list no dialog is shown, but OPEN_CREDIT_INFO is
                        // still logged below.
                        if (imageQuotes != null && imageQuotes.size() != 0) {
                            Dialog dialog = new Dialog(activity, R.style.AppTheme_Dialog);
                            // Window.FEATURE_NO_TITLE must be requested before setContentView.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog_photo_credit);
                            dialog.getWindow().getAttributes().windowAnimations = R.style.ActivityScaleAnim;
                            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
                            TextView creditView = dialog.findViewById(R.id.credit_author);
                            TextView imageIdView = dialog.findViewById(R.id.credit_image_id);
                            // Indexed by currentPosition, which QuotePageListener updates on each
                            // page change. An out-of-range position throws here and is caught
                            // below.
                            QuoteImage quoteImage = MainActivity.imageQuoteList.get(activity.currentPosition);
                            int id = quoteImage.id;
                            // An empty author hides the credit line.
                            if (!quoteImage.getA().isEmpty()) {
                                String credit = quoteImage.getA();
                                // Stored on the activity because CreditDialogClickListener mode 1
                                // opens creditUrl when the credit text is clicked.
                                activity.creditUrl = quoteImage.getAu();
                                // underline the credit when it links somewhere
                                if (!activity.creditUrl.isEmpty()) {
                                    credit = "<u>" + credit + "</u>";
                                }
                                creditView.setText(Html.fromHtml(credit));
                                creditView.setMovementMethod(LinkMovementMethod.getInstance());
                                creditView.setTextColor(activity.getResources().getColor(R.color.link_color));
                                creditView.setVisibility(View.VISIBLE);
                            } else {
                                // With an empty getA, creditUrl is not updated and keeps any
                                // earlier value. The view is GONE, so it takes no clicks.
                                creditView.setVisibility(View.GONE);
                            }
                            // Built from the numeric id; for example, id 42 gives img_42_ge.
                            imageIdView.setText("img_" + id + "_ge");
                            ((AppCompatImageView) dialog.findViewById(R.id.credit_close)).setOnClickListener(new CreditDialogClickListener(activity, dialog, 0));
                            // The close icon uses mode 0 and the credit text uses mode 1 of the
                            // same listener class, and both hold this dialog.
                            creditView.setOnClickListener(new CreditDialogClickListener(activity, dialog, 1));
                            dialog.show();
                        }
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    AppUtils.logEvent(activity.analytics, activity.screenName, "DETAIL_IMAGE_QUOTE", "OPEN_CREDIT_INFO");
                }
                return false;
            }
            case 1: {
                NotificationListActivity activity = (NotificationListActivity) this.host;
                AppUtils.playClickSound(activity.activityContext);
                int itemId = menuItem.getItemId();
                FirebaseAnalytics firebaseAnalytics;
                String screenName;
                String action;
                // Edit and delete each set their own action name for the shared NOTIFICATION_LIST
                // event after the branch. Any other item returns early without logging.
                if (itemId == R.id.menu_edit_alarm) {
                    NotificationListActivity.editAlarm(activity);
                    firebaseAnalytics = activity.analytics;
                    screenName = activity.screenName;
                    action = "EDIT_ALARM";
                } else {
                    if (itemId != R.id.menu_delete_alarm) {
                        return false;
                    }
                    activity.deleteAlarm();
                    // The adapter is refreshed right after deleteAlarm, so the list shows the
                    // removal before the snackbar appears.
                    activity.alarmAdapter.refresh();
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.rootLayout, activity.recyclerView, "Notification removed");
                    firebaseAnalytics = activity.analytics;
                    screenName = activity.screenName;
                    action = "DELETE_ALARM";
                }
                AppUtils.logEvent(firebaseAnalytics, screenName, "NOTIFICATION_LIST", action);
                return false;
            }
            default: {
                // source and extra are cast to VideoAdapter and VideoItem without checks.
                ItemClickListener listener = (ItemClickListener) this.host;
                AppUtils.playClickSound(((VideoAdapter) listener.source).context);
                int itemId = menuItem.getItemId();
                VideoItem videoItem = (VideoItem) listener.extra;
                VideoAdapter videoAdapter = (VideoAdapter) listener.source;
                FirebaseAnalytics firebaseAnalytics;
                String screenName;
                String action;
                if (itemId == R.id.video_watch) {
                    String url = videoItem.getUrl();
                    String videoName = videoItem.getVideoName();
                    try {
                        // Wrapped in a chooser titled Open With, so the user picks which app views
                        // the URL.
                        Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Open With");
                        videoAdapter.context.startActivity(intent);
                        // KEY_VIDEO_LIKE_SHARE_WATCH_TOAST is stored as true after a successful
                        // start while toastShown is false. toastShown itself is not changed here.
                        if (!videoAdapter.toastShown) {
                            videoAdapter.preferences.putBoolean("KEY_VIDEO_LIKE_SHARE_WATCH_TOAST", true);
                        }
                        AppUtils.logEvent(videoAdapter.analytics, videoAdapter.screenName, "VIDEO_WATCH", videoName);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    // WATCH under VIDEO_BUTTONS is logged even when opening failed, while
                    // VIDEO_WATCH with the video name is sent only on success.
                    firebaseAnalytics = videoAdapter.analytics;
                    screenName = videoAdapter.screenName;
                    action = "WATCH";
                } else if (itemId == R.id.video_share) {
                    String url = videoItem.getUrl();
                    String videoName = videoItem.getVideoName();
                    try {
                        // Shares the URL as plain text through a chooser titled with
                        // title_share_via.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, url);
                        Context context = videoAdapter.context;
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_share_via)));
                        AppUtils.logEvent(videoAdapter.analytics, videoAdapter.screenName, "VIDEO_SHARE", videoName);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    firebaseAnalytics = videoAdapter.analytics;
                    screenName = videoAdapter.screenName;
                    action = "SHARE";
                } else {
                    if (itemId != R.id.video_subscribe) {
                        return false;
                    }
                    // Subscribe opens the link directly with no chooser, and it sends no per-video
                    // event, only SUBSCRIBE below.
                    String subscribeUrl = videoItem.getSubscribeUrl();
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(subscribeUrl));
                        videoAdapter.context.startActivity(intent);
                    } catch (Exception e) {
                        AppUtils.logException(e);
                    }
                    firebaseAnalytics = videoAdapter.analytics;
                    screenName = videoAdapter.screenName;
                    action = "SUBSCRIBE";
                }
                AppUtils.logEvent(firebaseAnalytics, screenName, "VIDEO_BUTTONS", action);
                return false;
            }
        }
    }
}
