/*
 * Implements infinite scrolling for the photo grid. On each downward scroll it copies the visible
 * and total item counts into the activity. When the end is near and no load is running, it asks
 * the activity for the next page. Paging state lives on the activity. isLoading is set here but
 * never cleared here, so later pages wait until the activity resets it.
 */
package app.callbacks2;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

import app.quotes.support.AppUtils;

public final class OnlinePhotosScrollListener extends RecyclerView.OnScrollListener {
    public final OnlinePhotosListActivity activity;
    public final GridLayoutManager layoutManager;

    public OnlinePhotosScrollListener(OnlinePhotosListActivity activity, GridLayoutManager layoutManager) {

        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and horizontal-only scrolls, where dy is 0 or less, are ignored.
        if (dy > 0) {
            activity.childCount = layoutManager.getChildCount();
            activity.itemCount = layoutManager.getItemCount();
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            // Loads when nothing is loading, the last page is not reached, and childCount +
            // firstVisiblePosition reaches itemCount, e.g. 12 + 40 >= 50.
            if (!(activity.isLoading || activity.isLastPage || (activity.childCount + firstVisiblePosition < activity.itemCount))) {
                // isLoading is set even when currentPage has already reached totalPages. On the
                // last page this blocks the trigger without sending any request.
                activity.isLoading = true;
                if (activity.currentPage < activity.totalPages) {
                    activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    // The page number is advanced before loadPhotos, so page 2 of 5 requests page
                    // 3.
                    activity.currentPage++;
                    activity.loadPhotos(activity.searchQuery);
                    AppUtils.logEvent(activity.analytics, activity.screenName, "ONLINE_PHOTO", "SCROLL");
                }
            }
        }
    }
}
