package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QuerySnapshot;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.util.Arrays;

/**
 * Scroll callback of {@link ArticlesListActivity} ({@link #KIND_ARTICLES_INFINITE}): loads more
 * articles when the list cannot scroll further down.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public static final int KIND_ARTICLES_INFINITE = 0;

    /**
     * kind selects the branch and fixes the runtime type of target: ArticlesListActivity. A
     * mismatch throws ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    public ScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case KIND_ARTICLES_INFINITE: {
                // canScrollVertically(1) is false once the list sits at its bottom. Each scroll
                // callback that arrives there while reachedMax is false issues another query.
                if (!recyclerView.canScrollVertically(1)) {
                    ArticlesListActivity activity = (ArticlesListActivity) target;
                    if (!activity.reachedMax) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        int itemCount = MainActivity.cachedList != null ? MainActivity.cachedList.size() : 0;

                        CollectionReference queryBuilder = activity.firestore.collection(Constants.ARTICLES_COLLECTION);

                        Task<QuerySnapshot> queryWithPagination;
                        ArticlesListCallback getArticlesResponseListener;
                        // A non-empty tagFilter takes the tags ARRAY_CONTAINS_ANY branch; a null
                        // or empty one falls back to the type query. Both share the chain
                        // over MainActivity.lastArticleDocument and Constants.PAGE_LIMIT, and differ
                        // only in the filter and in the ArticlesListCallback mode (1 or 0).
                        if (activity.tagFilter != null && !activity.tagFilter.isEmpty()) {
                            queryWithPagination = queryBuilder.whereArrayContainsAny("tags", Arrays.asList(activity.tagFilter))
                                    .orderBy("id")
                                    .startAfter(MainActivity.lastArticleDocument)
                                    .limit(Constants.PAGE_LIMIT)
                                    .get();

                            getArticlesResponseListener = new ArticlesListCallback(activity
                                    , 1);
                        } else {
                            queryWithPagination = queryBuilder.whereEqualTo("type", "Quotes")
                                    .orderBy("id")
                                    .startAfter(MainActivity.lastArticleDocument)
                                    .limit(Constants.PAGE_LIMIT)
                                    .get();

                            getArticlesResponseListener = new ArticlesListCallback(activity
                                    , 0);
                        }

                        queryWithPagination.addOnCompleteListener(getArticlesResponseListener);

                        AdManager.registerClick();

                        AppUtils.logEvent(activity.analytics, activity.screenName
                                , "ARTICLE"
                                , "SCROLL_LOAD_MORE");
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
