/*
 * Page-change listener for the picture quote detail pager. It keeps the activity's currentPosition
 * equal to the selected page and sets the favorite button for that quote. For a non-empty list,
 * each change may also store the swipe hint preference, asks AdManager to prepare an ad and
 * registers a click.
 */
package app.callbacks2;

import androidx.viewpager.widget.ViewPager;

import app.quotes.support.AdManager;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.QuoteImage;

public final class QuotePageListener extends ViewPager.SimpleOnPageChangeListener {
    public final DetailQuoteImageActivity activity;

    public QuotePageListener(DetailQuoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        DetailQuoteImageActivity detailQuoteImageActivity = this.activity;
        // Set before the list check, so currentPosition follows the pager even when no quotes are
        // loaded.
        detailQuoteImageActivity.currentPosition = position;
        if (MainActivity.imageQuoteList != null && MainActivity.imageQuoteList.size() != 0) {
            QuoteImage quoteImage = MainActivity.imageQuoteList.get(this.activity.currentPosition);
            // Example: if storage reports the quote as a favorite, ic_heart_red is both the image
            // and the tag below; otherwise it is the grey outline.
            int iconRes = detailQuoteImageActivity.storage.isFavorite(quoteImage) ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey;
            detailQuoteImageActivity.favoriteButton.setImageResource(iconRes);
            detailQuoteImageActivity.favoriteButton.setTag(Integer.valueOf(iconRes));
            if (!detailQuoteImageActivity.swipeToastSeen) {
                // KEY_SWIPE_QUOTE_TOAST is stored only once appLaunchCount exceeds 3.
                // swipeToastSeen is not changed here, so the write repeats on later page changes.
                if (MainActivity.appLaunchCount > 3) {
                    detailQuoteImageActivity.storage.putBoolean("KEY_SWIPE_QUOTE_TOAST", true);
                }
            }
            AdManager.prepareAd(detailQuoteImageActivity.activityContext, false);
            AdManager.registerClick();
        }
    }
}
