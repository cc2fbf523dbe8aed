/*
 * Turns a Firestore query result into Article objects and appends them to MainActivity's shared
 * static article list. It keeps the last document of each non-empty page for the next page
 * request. Whenever the list then holds anything, it posts BackgroundTask action 1 to the main
 * thread. A failure while converting is logged and closes the loading dialog.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Looper;

import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.Article;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.quotes.support.AppUtils;

import java.util.ArrayList;

public final class DashboardDataCallback implements EventListener<QuerySnapshot> {
    public final MainActivity activity;

    public DashboardDataCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot result, FirebaseFirestoreException error) {
        // A null result, which is the error case, does nothing here, so the loading dialog is not
        // touched.
        if (result != null) {
            try {
                if (!result.isEmpty()) {
                    // Remember the last item and append the loaded articles.
                    MainActivity.lastArticleDocument = result.getDocuments().get(result.size() - 1);
                    if (MainActivity.articleList == null) {
                        MainActivity.articleList = new ArrayList<>();
                    }

                    for (QueryDocumentSnapshot entry : result) {
                        Article article = entry.toObject(Article.class);
                        article.getId();
                        MainActivity.articleList.add(article);
                    }
                }

                // Checked even when this page came back empty, so articles from earlier pages
                // still trigger the main-thread task.
                ArrayList list = MainActivity.articleList;
                if (list != null && list.size() > 0) {
                    new Handler(Looper.getMainLooper()).post(new BackgroundTask(1, this));
                }
            } catch (Exception e) {
                AppUtils.logException(e);
                AppUtils.dismissDialog(this.activity.loadingDialog);
            }
        }

    }
}
