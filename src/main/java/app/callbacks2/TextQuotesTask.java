/*
 * Task 0 shows the empty-state layout and hides the loading dialog. Any other id loads a banner
 * into the activity's ad container, passing a DelayedTask with code 23 that wraps this task.
 */
package app.callbacks2;

import android.view.View;

import com.galnonia.positivelifequotes.activities.TextQuotesListActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.tasks.DelayedTask;

public final class TextQuotesTask implements Runnable {

    public final int taskId;
    public final TextQuotesListActivity activity;

    public TextQuotesTask(TextQuotesListActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                activity.emptyLayout.setVisibility(View.VISIBLE);
                AppUtils.hideLoading(activity.loadingDialog);
                break;
            default:
                AdManager.loadBannerAd(activity.activity, activity.adContainer, activity.adBanner, new DelayedTask(23, this));
                break;
        }
    }
}
