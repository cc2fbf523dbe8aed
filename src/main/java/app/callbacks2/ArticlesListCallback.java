package app.callbacks2;

import com.galnonia.positivelifequotes.activities.ArticlesListActivity;

import app.articles.ArticleItem;
import app.articles.ArticleListener;

/**
 * kind picks the handler: 0 and 1 deliver to onInfiniteItemsFetched, 2 and any other value to
 * onListFetched.
 */
public final class ArticlesListCallback implements ArticleListener {
    public final ArticlesListActivity activity;
    public final int kind;

    public ArticlesListCallback(ArticlesListActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void onResult(ArticleItem result) {
        switch (kind) {
            case 0:
                activity.onInfiniteItemsFetched(result);
                return;
            case 1:
                activity.onInfiniteItemsFetched(result);
                return;
            case 2:
                activity.onListFetched(result);
                return;
            default:
                activity.onListFetched(result);
                return;
        }
    }
}
