/*
 * Adapts a Firestore query completion to ArticlesListActivity. The finished Task is passed
 * unchanged to one of two activity methods chosen by kind. Checking success or failure of the task
 * is left to those methods. Only whether kind is 0 or 1 matters, because the switch has just two
 * distinct outcomes.
 */
package app.callbacks2;

import com.galnonia.positivelifequotes.activities.ArticlesListActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * kind picks the handler: 0 and 1 deliver to onMoreArticlesFetched, 2 and any other value to
 * onArticlesFetched.
 */
public final class ArticlesListCallback implements OnCompleteListener<QuerySnapshot> {
    public final ArticlesListActivity activity;
    public final int kind;

    public ArticlesListCallback(ArticlesListActivity activity, int kind) {
        this.kind = kind;

        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<QuerySnapshot> result) {
        // A kind value added later must get its own case above default, or it falls into
        // onArticlesFetched along with every other unmatched value.
        switch (kind) {
            case 0:
                activity.onMoreArticlesFetched(result);
                return;
            case 1:
                activity.onMoreArticlesFetched(result);
                return;
            case 2:
                activity.onArticlesFetched(result);
                return;
            default:
                activity.onArticlesFetched(result);
                return;
        }
    }
}
