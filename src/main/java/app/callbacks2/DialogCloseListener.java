/*
 * Handles a tap on the close icon of a dashboard dialog: it plays the click sound, dismisses the
 * dialog and logs a NEW_APP_CLOSE event under the activity's screen name.
 */
package app.callbacks2;

import android.app.Dialog;
import android.view.View;

import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AppUtils;

/**
 * Close icon of a dashboard dialog (kind 2: the new-app dialog).
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    /**
     * The kind argument is not stored, so the listener behaves the same for every kind.
     */
    public DialogCloseListener(MainActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.playClickSound(activity);
        dialog.dismiss();
        AppUtils.logEvent(activity.analytics, activity.screenName, "NEW_APP", "NEW_APP_CLOSE");
    }
}
