/*
 * Runs small deferred UI resets for OnlinePhotosListActivity. Action 0 hides the hint view, and
 * every other value closes the progress dialog.
 */
package app.callbacks2;

import android.view.View;

import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

import app.quotes.support.AppUtils;

public final class OnlinePhotosRunnable implements Runnable {
    public final OnlinePhotosListActivity activity;
    public final int action;

    public OnlinePhotosRunnable(OnlinePhotosListActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // GONE rather than INVISIBLE, so the hint stops taking up layout space.
                activity.hintView.setVisibility(View.GONE);
                return;
            default:
                AppUtils.dismissDialog(activity.progressDialog);
                return;
        }
    }
}
