/*
 * Handles the preview screen's close button and the three buttons of its storage permission
 * dialog; the action is fixed when the listener is built. Every action plays the click sound
 * first. The three dialog actions dismiss storagePermissionDialog and log a PREVIEW_SCREEN event
 * that names the button.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.dialogs.DialogClickListener;
import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

/**
 * Click listener for the {@code QuotePreviewActivity} back button and the
 * buttons of its storage permission dialog, selected by {@code action}.
 *
 * The allow button dismisses the permission dialog and opens a second
 * dialog that leads to the app settings.
 */
public final class PreviewClickListener implements View.OnClickListener {

    /**
     * Action codes; any value other than 0, 1 or 2 acts as close through the default branch.
     */
    public static final int CLICK_CLOSE_BTN = 0;
    public static final int CLICK_PERM_ALLOW = 1;
    public static final int CLICK_PERM_CANCEL = 2;
    public static final int CLICK_PERM_CLOSE = 3;

    public final QuotePreviewActivity activity;
    public final int action;

    public PreviewClickListener(QuotePreviewActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        QuotePreviewActivity activity = this.activity;
        switch (action) {
            case CLICK_CLOSE_BTN:
                AppUtils.playClickSound(activity.instance);
                activity.onBackPressed();
                break;
            // The permission dialog is dismissed before the settings dialog is built. In the new
            // dialog, the positive button goes to DialogClickListener code 4 and the negative
            // button only closes it, because its listener is null.
            case CLICK_PERM_ALLOW:
                AppUtils.playClickSound(activity.instance);
                activity.storagePermissionDialog.dismiss();
                try {
                    new MaterialAlertDialogBuilder(activity.instance)
                            .setCancelable(true)
                            .setTitle(activity.getString(R.string.permission_store_request, activity.getResources().getString(R.string.app_name)))
                            .setMessage(activity.getString(R.string.permission_store_request_reason))
                            .setPositiveButton(activity.getString(R.string.permission_dialog_allow), new DialogClickListener(4, activity))
                            .setNegativeButton(android.R.string.cancel, null)
                            .create().show();
                    // OPEN_SETTINGS_DIALOG_SHOW is logged only when building and showing the
                    // dialog did not throw, whereas STORAGE_DIALOG_ALLOW below is logged in both
                    // cases.
                    AppUtils.logEvent(activity.firebaseAnalytics, activity.TAG, "PREVIEW_SCREEN", "OPEN_SETTINGS_DIALOG_SHOW");
                } catch (Exception e) {
                    AppUtils.logException(e);
                }
                AppUtils.logEvent(activity.firebaseAnalytics, activity.TAG, "PREVIEW_SCREEN", "STORAGE_DIALOG_ALLOW");
                break;
            // Cancel and close do the same work and differ only in the event name they log.
            case CLICK_PERM_CANCEL:
                AppUtils.playClickSound(activity.instance);
                activity.storagePermissionDialog.dismiss();
                AppUtils.logEvent(activity.firebaseAnalytics, activity.TAG, "PREVIEW_SCREEN", "STORAGE_DIALOG_CANCEL");
                break;
            default:
                AppUtils.playClickSound(activity.instance);
                activity.storagePermissionDialog.dismiss();
                AppUtils.logEvent(activity.firebaseAnalytics, activity.TAG, "PREVIEW_SCREEN", "STORAGE_DIALOG_CLOSE");
                break;
        }
    }
}
