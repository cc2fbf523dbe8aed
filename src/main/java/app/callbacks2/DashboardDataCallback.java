package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.Article;

import results.DataLoadCallback;
import results.DataResult;
import results.QuoteEntry;
import results.QuoteItem;
import results.ResultCallback;

import app.quotes.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives loaded article pages for the dashboard.
 */
public final class DashboardDataCallback implements DataLoadCallback {
    public final MainActivity activity;

    public DashboardDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object value, ResultCallback error) {
        // A null result is ignored. Any failure while reading it closes the loading dialog.
        DataResult result = (DataResult) value;
        if (result != null) {
            try {
                if (!result.snapshot.changes.entries.isEmpty()) {
                    // Remember the last item and append the loaded articles.
                    MainActivity.pendingResult = (QuoteItem) result.getItems().get(result.size() - 1);
                    // The list is created only when null and is never cleared here, so articles
                    // accumulate across calls.
                    if (MainActivity.articleList == null) {
                        MainActivity.articleList = new ArrayList<>();
                    }

                    for (QuoteEntry entry : (List<QuoteEntry>) result.getEntries()) {
                        Article article = (Article) entry.document.getValue();
                        article.getId();
                        MainActivity.articleList.add(article);
                    }
                }

                ArrayList list = MainActivity.articleList;
                // Posted to the main looper so the UI step runs on the main thread. It also runs
                // when this page was empty but earlier pages filled the list.
                if (list != null && list.size() > 0) {
                    new Handler(Looper.getMainLooper()).post(new DeferredAction(1, this));
                }
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.dismissDialog(this.activity.loadingDialog);
            }
        }

    }
}
