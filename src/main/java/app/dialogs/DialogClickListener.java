package app.dialogs;

import android.content.DialogInterface;

import com.galnonia.positivelifequotes.activities.QuotePreviewActivity;

import app.quotes.support.AppUtils;

/**
 * Dialog button handler; kind 4 is the preview screen's open-settings button: it opens the app's
 * system settings and marks the save as pending, so onResume retries it once permission is given.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        QuotePreviewActivity activity = (QuotePreviewActivity) target;
        AppUtils.openAppSettings(activity.instance);
        dialog.dismiss();
        activity.pendingPermission = true;
        AppUtils.logEvent(activity.firebaseAnalytics, activity.TAG, "PREVIEW_SCREEN", "OPEN_SETTINGS");
    }
}
