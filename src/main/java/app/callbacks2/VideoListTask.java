/*
 * Ids 0 and 1 both hide the activity's progress dialog. Any other id loads a banner into its
 * container, passing a DelayedTask with code 24 that wraps this task.
 */
package app.callbacks2;

import com.galnonia.positivelifequotes.activities.VideoListActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.tasks.DelayedTask;

public final class VideoListTask implements Runnable {

    public final int taskId;
    public final VideoListActivity activity;

    public VideoListTask(VideoListActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                AppUtils.hideLoading(this.activity.progressDialog);
                break;
            case 1:
                AppUtils.hideLoading(this.activity.progressDialog);
                break;
            default:
                AdManager.loadBannerAd(activity, activity.bannerContainer, activity.bannerAd, new DelayedTask(24, this));
                break;
        }
    }
}
