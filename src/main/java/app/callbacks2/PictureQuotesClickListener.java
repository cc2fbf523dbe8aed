/*
 * Handles two clicks on PictureQuotesListActivity. Action 0 goes back, and any other value retries
 * loading quotes. The retry checks connectivity and stores the result in hasInternet. With a
 * connection it hides the no-internet view, shows the progress dialog and starts
 * loadCategoryQuotes; without one it shows a no-internet snackbar.
 */
package app.callbacks2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;

public final class PictureQuotesClickListener implements View.OnClickListener {
    public final PictureQuotesListActivity activity;
    public final int action;

    public PictureQuotesClickListener(PictureQuotesListActivity activity, int action) {
        this.action = action;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                AppUtils.playClickSound(activity.activityRef);
                activity.onBackPressed();
                return;
            default:
                AppUtils.playClickSound(activity.activityRef);
                activity.hasInternet = AppUtils.isNetworkAvailable(activity.activityRef);

                if (activity.hasInternet) {
                    // The null check allows for a layout without this view. hideView runs only
                    // when the view is currently visible.
                    if (activity.noInternetView != null && activity.noInternetView.getVisibility() == View.VISIBLE) {
                        AdManager.hideView(activity.noInternetView);
                    }

                    // The progress dialog is shown before loading starts, so whatever finishes the
                    // load has to close it.
                    activity.progressDialog.show();
                    activity.loadCategoryQuotes();
                } else {
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.contentLayout, activity.noInternetView, activity.getString(R.string.no_internet));
                }
                return;
        }
    }
}
