/*
 * Runs one of several deferred steps for ArticlesListActivity, chosen by action: loading the
 * banner ad, closing the loading dialog and possibly showing a swipe hint, or scrolling the list
 * back to the top. It reads the activity's public fields and MainActivity's static state directly,
 * so those must be set before it runs.
 */
package app.callbacks2;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.tasks.DelayedTask;

public final class ArticlesListRunnable implements Runnable {
    public final ArticlesListActivity activity;
    public final int action;

    public ArticlesListRunnable(ArticlesListActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Wraps this runnable, with the code 17, in a DelayedTask passed to loadBannerAd,
                // so the ad loader holds a reference back to this object.
                AdManager.loadBannerAd(activity.activity, activity.adContainer, activity.adHelper, new DelayedTask(17, this));
                return;
            case 1:
                // The dialog is closed first, whether or not the hint is shown afterwards.
                AppUtils.dismissDialog(activity.loadingDialog);
                // The hint needs showFullScreenToast false, a non-empty cachedList and more than one
                // app launch; the flag is not set here.
                if (!activity.showFullScreenToast && MainActivity.cachedList != null && MainActivity.cachedList.size() > 0 && MainActivity.appLaunchCount > 1) {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.container, activity.recyclerView, activity.getString(R.string.hint_swipe_articles));
                }
                return;
            case 2:
                // Case 2 and default do the same thing. Both cast the layout manager to
                // LinearLayoutManager, which throws if the list uses another kind of manager. Both
                // then jump to item 0 with zero offset, so that item's top lines up with the top
                // of the list.
                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                linearLayoutManager2.scrollToPositionWithOffset(0, 0);
                return;
            default:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                return;
        }
    }
}
