package app.callbacks2;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.tasks.DelayedTask;

/**
 * Action 0 loads the banner, 1 closes progress and may show the swipe hint; 2 and any other value
 * run the same layout manager steps.
 */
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
                AdManager.loadBanner(activity.activityRef, activity.bannerContainer, activity.adHelper, new DelayedTask(17, this));
                return;
            case 1:
                AppUtils.dismissDialog(activity.progressDialog);
                // The hint needs hintShown false, a non-empty cachedList and more than one app
                // launch; hintShown is not set here.
                if (!activity.hintShown && MainActivity.cachedList != null && MainActivity.cachedList.size() > 0 && MainActivity.appLaunchCount > 1) {
                    AppUtils.showSnackbar(-1, activity.contentLayout, activity.recyclerView, activity.getString(R.string.hint_swipe_articles));
                }
                return;
            case 2:
                // The cast requires the recycler view's layout manager to be a
                // LinearLayoutManager, or a ClassCastException is thrown.
                LinearLayoutManager linearLayoutManager2 = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                linearLayoutManager2.x = 0;
                linearLayoutManager2.y = 0;
                // z can be null, so its v field is written only when present.
                r0.p_2 fs = linearLayoutManager2.z;
                if (fs != null) {
                    fs.v = -1;
                }
                linearLayoutManager2.p0();
                return;
            default:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
                linearLayoutManager.x = 0;
                linearLayoutManager.y = 0;
                r0.p_2 fs2 = linearLayoutManager.z;
                if (fs2 != null) {
                    fs2.v = -1;
                }
                linearLayoutManager.p0();
                return;
        }
    }
}
