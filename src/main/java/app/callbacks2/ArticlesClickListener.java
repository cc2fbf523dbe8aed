package app.callbacks2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.quotes.support.AdManager;
import app.quotes.support.AppUtils;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.ArticlesListActivity;

/**
 * Click listener for articles list screen buttons.
 *
 * Two modes selected by {@code mode}:
 *
 * <ul>
 *   <li>{@link #CLICK_BACK_BUTTON}: closes the screen via
 *       {@code onBackPressed}, preceded by the click feedback call.</li>
 *   <li>any other mode ({@link #CLICK_RETRY_BUTTON}): retries the article
 *       fetch when the network is back, or shows the connection warning if
 *       still offline. If the empty-state view is currently visible it is
 *       hidden first.</li>
 * </ul>
 */
public final class ArticlesClickListener implements View.OnClickListener {

    /** User tapped the back arrow button in the top bar. */
    public static final int CLICK_BACK_BUTTON = 0;

    /** User tapped the retry button in the empty state. */
    public static final int CLICK_RETRY_BUTTON = 1;

    public final ArticlesListActivity mActivity;
    public final int mode;

    /**
     * @param activity the articles list screen.
     * @param mode     one of the CLICK_* constants, indicating which button was
     *                 tapped.
     */
    public ArticlesClickListener(ArticlesListActivity activity, int mode) {
        this.mActivity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ArticlesListActivity activity = mActivity;
        // Any mode other than CLICK_BACK_BUTTON takes the retry path, so an unknown value behaves
        // like CLICK_RETRY_BUTTON.
        switch (mode) {
            case CLICK_BACK_BUTTON: {
                AppUtils.playClickSound(activity.activity);
                activity.onBackPressed();
                break;
            }
            default: {
                AppUtils.playClickSound(activity.activity);
                if (AppUtils.isNetworkAvailable(activity.activity)) {
                    // emptyLayout may be null, so it is checked before reading its visibility. It
                    // is hidden before the fetch starts.
                    if (activity.emptyLayout != null && activity.emptyLayout.getVisibility() == View.VISIBLE) {
                        AdManager.hideView(activity.emptyLayout);
                    }
                    activity.fetchArticles();
                } else {
                    // While offline nothing is fetched and the empty state keeps its current
                    // visibility. Only the warning snackbar is shown.
                    AppUtils.showSnackbar(Snackbar.LENGTH_SHORT, activity.container, activity.emptyLayout, activity.getString(R.string.connection_warning));
                }
                break;
            }
        }
    }
}
