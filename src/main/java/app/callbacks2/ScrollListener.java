package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnimatedItem;
import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;

import java.util.Arrays;

/**
 * Scroll callbacks for three different targets, selected by {@code kind}:
 *
 * <ul>
 *   <li>{@link #KIND_ARTICLES_INFINITE}: {@link ArticlesListActivity}
 *       loads more articles when the list cannot scroll further down.</li>
 *   <li>{@link #KIND_FAST_SCROLLER}: {@link r0.i_2} thumb-position
 *       arithmetic.</li>
 *   <li>{@link #KIND_STICKY_HEADERS}: {@link AnimatedItem} resets its
 *       {@code h} flag on a scroll state change.</li>
 * </ul>
 */
public final class ScrollListener extends r0.G_2 {

    public static final int KIND_ARTICLES_INFINITE = 0;
    public static final int KIND_FAST_SCROLLER = 1;
    public static final int KIND_STICKY_HEADERS = 2;

    /**
     * kind selects the branch and fixes the runtime type of target: ArticlesListActivity, r0.i_2
     * or AnimatedItem. A mismatch throws ClassCastException at the cast.
     */
    public final int kind;
    public final Object target;

    public ScrollListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // Only the sticky headers kind reacts to state changes; the other kinds return at once.
        switch (kind) {
            case KIND_STICKY_HEADERS: {
                AnimatedItem impl = (AnimatedItem) target;
                impl.h = false;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case KIND_ARTICLES_INFINITE: {
                // canScrollVertically(1) is false once the list sits at its bottom. Each scroll
                // callback that arrives there while reachedMax is false issues another query.
                if (!recyclerView.canScrollVertically(1)) {
                    ArticlesListActivity activity = (ArticlesListActivity) target;
                    if (!activity.reachedMax) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                        int itemCount = MainActivity.cachedList != null ? MainActivity.cachedList.size() : 0;

                        y4.v_2 queryBuilder = activity.firestore.a(Constants.ARTICLES_COLLECTION);

                        Z2.r_2 queryWithPagination;
                        ArticlesListCallback getArticlesResponseListener;
                        // A null or non-empty tagFilter takes the tags ARRAY_CONTAINS_ANY branch;
                        // only an empty one falls back to the type query. Both share the chain
                        // over MainActivity.pendingResult and Constants.PAGE_LIMIT, and differ
                        // only in the filter and in the ArticlesListCallback mode (1 or 0).
                        if (activity.tagFilter == null || !activity.tagFilter.isEmpty()) {
                            queryWithPagination = (queryBuilder.h(new y4.l_2(y4.h.a("tags")
                                    , A4.n_2.ARRAY_CONTAINS_ANY, Arrays.asList(activity.tagFilter))
                                    ))
                                    .d()
                                    .f(MainActivity.pendingResult)
                                    .c(Constants.PAGE_LIMIT)
                                    .b();

                            getArticlesResponseListener = new ArticlesListCallback(activity
                                    , 1);
                        } else {
                            queryWithPagination = queryBuilder.i("Quotes", "type")
                                    .d()
                                    .f(MainActivity.pendingResult)
                                    .c(Constants.PAGE_LIMIT)
                                    .b();

                            getArticlesResponseListener = new ArticlesListCallback(activity
                                    , 0);
                        }

                        queryWithPagination.r(getArticlesResponseListener);

                        AdManager.onUserAction();

                        AppUtils.logEvent(activity.analytics, activity.screenName
                                , "ARTICLE"
                                , "SCROLL_LOAD_MORE");
                    }
                }
                break;
            }
            case KIND_FAST_SCROLLER: {
                int hOffset = recyclerView.computeHorizontalScrollOffset();
                int vOffset = recyclerView.computeVerticalScrollOffset();
                r0.i_2 impl = (r0.i_2) target;
                int vExtent = impl.s.computeVerticalScrollRange();
                int vOppositeExtent = impl.r;

                // in case there's nothing to scroll we're not enabling drag
                impl.t = vExtent - vOppositeExtent > 0 && vOppositeExtent >= impl.a;
                int hExtent = impl.s.computeHorizontalScrollRange();
                int hOppositeExtent = impl.q;

                // in case there's nothing to scroll we're not enabling drag
                impl.u = hExtent - hOppositeExtent > 0 && hOppositeExtent >= impl.a;

                // If neither axis can be dragged, the state drops to 0 unless it is already 0, and
                // the thumb math is skipped.
                if (!(impl.t || impl.u)) {
                    if (impl.v != 0) {
                        impl.g(0);

                    }
                    return;
                }

                if (impl.t) {
                    // Example: offset 500, impl.r 1000, range 4000 gives middle 1000, l =
                    // 1000*1000/4000 = 250 and k = min(1000, 1000*1000/4000) = 250. Because t
                    // requires the range to exceed impl.r, k stays at or below impl.r.
                    float middleScreenPos = vOffset + vOppositeExtent / 2.0f;
                    impl.l = (int) ((vOppositeExtent * middleScreenPos) / vExtent);
                    impl.k = Math.min(vOppositeExtent, (vOppositeExtent * vOppositeExtent) / vExtent);
                }
                if (impl.u) {
                    float middleScreenPos = hOffset + hOppositeExtent / 2.0f;
                    impl.o = (int) ((hOppositeExtent * middleScreenPos) / hExtent);
                    impl.n = Math.min(hOppositeExtent, (hOppositeExtent * hOppositeExtent) / hExtent);
                }
                // States 0 and 1 both move to 1; any other state is left unchanged.
                int state = impl.v;
                if (state == 0 || state
                        == 1) {
                    impl.g(1);

                }
                break;
            }
            default:
                break;
        }
    }
}
