/*
 * Runnable that runs one of several deferred jobs chosen by taskId, casting payload to the type
 * that job needs, so the caller must pair each id with the right payload. Ids 0 to 7 expect, in
 * order: DetailArticleActivity, DashboardDataCallback, MainPostLaunchTask, MainActivityHolder, a
 * RemoteConfigHandler whose target is a MainActivity, OnlinePhotosListActivity,
 * PictureQuotesListActivity and Closeable. A mismatched pair throws ClassCastException. Only ids
 * 0, 2 and 4 catch and log exceptions, while id 7 catches only IOException. Unknown ids do
 * nothing.
 */
package app.callbacks2;

import com.galnonia.positivelifequotes.activities.DetailArticleActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;

import java.io.Closeable;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callbacks.CallbackAdapter;
import app.holder.RemoteConfigHandler;
import app.quotes.support.AppUtils;
import app.quotes.support.DataDownloadTask;

public final class BackgroundTask implements Runnable {

    public final int taskId;
    public final Object payload;

    public BackgroundTask(int taskId, Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                DetailArticleActivity articleActivity = (DetailArticleActivity) payload;
                try {
                    // The article loads before the engine is set up; if loadArticle throws,
                    // initTts is skipped and the error is only logged.
                    articleActivity.loadArticle();
                    articleActivity.initTts();
                } catch (Exception exception) {
                    AppUtils.logException(exception);
                }
                break;
            case 1:
                ((DashboardDataCallback) payload).activity.showDashboardArticles();
                break;
            case 2:
                MainPostLaunchTask task = (MainPostLaunchTask) payload;
                try {
                    MainActivity activity = task.activity;
                    String cachedJson = activity.storeAppsJson;
                    // Cached JSON in storeAppsJson is parsed directly. Otherwise store_apps.json
                    // is downloaded on a new single-thread executor, and StoreAppsCallback
                    // receives the result.
                    if (cachedJson != null && !cachedJson.isEmpty()) {
                        activity.parseAppsJson(activity.storeAppsJson);
                    } else {
                        StoreAppsCallback callback = new StoreAppsCallback(activity);
                        // Each run creates its own single-thread executor. Shutting it down right
                        // after submitting still lets the queued download finish but accepts no
                        // more tasks, so the thread can end.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new DataDownloadTask("data/store_apps.json", callback, 0));
                        executor.shutdown();
                    }
                } catch (Exception exception) {
                    AppUtils.logException(exception);
                }
                break;
            case 3:
                MainActivity mainActivity = ((MainActivityHolder) payload).activity;
                AppUtils.showProgressDialog(mainActivity, mainActivity.progressDialog, false, "");
                break;
            case 4:
                MainActivity dashboard = (MainActivity) ((RemoteConfigHandler) payload).target;
                try {
                    dashboard.fetchArticlesOnline();
                    // The suggested app loads only when the static banner flag is set, and only if
                    // fetchArticlesOnline did not throw.
                    if (MainActivity.isBannerEnabled) {
                        dashboard.loadSuggestedApp();
                    }
                } catch (Exception exception) {
                    AppUtils.logException(exception);
                }
                break;
            case 5:
                OnlinePhotosListActivity.loadPhotos((OnlinePhotosListActivity) payload);
                break;
            case 6:
                PictureQuotesListActivity pictureListActivity = (PictureQuotesListActivity) payload;
                // Registers a one-shot read on the activity's query; CallbackAdapter with code 14
                // and the activity receives the result.
                pictureListActivity.quoteRequest.addListenerForSingleValueEvent(new CallbackAdapter(14, pictureListActivity));
                break;
            case 7:
                try {
                    ((Closeable) payload).close();
                } catch (IOException exception) {
                    // Only IOException is caught here; any other exception from close leaves run.
                    AppUtils.logException(exception);
                }
                break;
            default:
                break;
        }
    }
}
