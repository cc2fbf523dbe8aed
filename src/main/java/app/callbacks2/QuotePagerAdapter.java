/*
 * PagerAdapter for the picture quote detail pager, backed by the static
 * MainActivity.imageQuoteList. Each page is inflated fresh, added to the container and returned as
 * its own key object. That is why isViewFromObject compares by identity and destroyItem removes
 * the object as a view.
 */
package app.callbacks2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;
import com.galnonia.positivelifequotes.activities.MainActivity;
import com.galnonia.positivelifequotes.models.QuoteImage;

public final class QuotePagerAdapter extends PagerAdapter {
    public final DetailQuoteImageActivity activity;
    public final LayoutInflater inflater;
    /**
     * Holds only the image view of the most recently instantiated page, which may be a neighbour
     * the pager built ahead of the visible one.
     */
    public AppCompatImageView imageView;

    public QuotePagerAdapter(DetailQuoteImageActivity activity) {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // A missing list still reports one page, which instantiateItem inflates without loading an
        // image.
        return MainActivity.imageQuoteList != null ? MainActivity.imageQuoteList.size() : 1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * One page per picture quote: its image is loaded from the serve URL followed by the quote's path.
     */
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.item_quote_image_page, container, false);
        imageView = page.findViewById(R.id.iv_quote_image);
        // Skips the load when the list is absent or position is past its end; the page is still
        // added.
        if (MainActivity.imageQuoteList != null && position < MainActivity.imageQuoteList.size()) {
            QuoteImage quoteImage = MainActivity.imageQuoteList.get(position);
            // Glide is bound to the activity's lifecycle, so its loads follow the activity's start
            // and stop.
            Glide.with(activity).load(activity.serveUrl + quoteImage.getP()).into(imageView);
        }
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
