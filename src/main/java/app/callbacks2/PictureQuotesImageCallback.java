/*
 * Glide listener that reports image load results for picture quotes in two setups chosen by kind.
 * Kind 0 has the activity as owner and an image view as target. Any other kind has a
 * QuoteImageRequest owner and a QuoteImageHolder target. Success hides the reload control and
 * failure shows it. Both methods return false, so Glide still sets the drawable or the error
 * placeholder on its target as usual.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.galnonia.positivelifequotes.activities.PictureQuotesListActivity;

import adapters.QuoteImageHolder;
import adapters.QuoteImageRequest;
import app.quotes.support.AppUtils;

public final class PictureQuotesImageCallback implements RequestListener<Drawable> {
    /**
     * The owner's runtime type is fixed by kind: PictureQuotesListActivity for kind 0,
     * QuoteImageRequest otherwise. If kind and owner don't match, the cast inside the callback
     * throws.
     */
    public final Object owner;
    public final Object target;
    public final int kind;

    public PictureQuotesImageCallback(Object owner, int kind, Object target) {
        this.kind = kind;

        this.owner = owner;
        this.target = target;
    }

    @Override
    public final boolean onResourceReady(Drawable data, Object model, Target<Drawable> glideTarget, DataSource dataSource, boolean isFirstResource) {
        switch (kind) {
            case 0:
                ((AppCompatImageView) target).setVisibility(View.GONE);
                // Only kind 0 logs a success event. Other kinds hide the button without logging.
                AppUtils.logEvent(((PictureQuotesListActivity) owner).analytics, ((PictureQuotesListActivity) owner).screenName, "LIST_IMAGE_QUOTES", "RELOAD_SUCCESS");
                return false;
            default:
                ((QuoteImageHolder) target).reloadButton.setVisibility(View.GONE);
                return false;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> glideTarget, boolean isFirstResource) {
        switch (kind) {
            case 0:
                ((AppCompatImageView) target).setVisibility(View.VISIBLE);
                // Failures go through logFailure and are logged, kind 0 under
                // RELOAD_FAILED_ and other kinds under LOAD_FAILED_.
                AppUtils.logEvent(((PictureQuotesListActivity) owner).analytics, ((PictureQuotesListActivity) owner).screenName, "LIST_IMAGE_QUOTES", "RELOAD_FAILED_" + AppUtils.formatServeName(""));
                AppUtils.logFailure();
                return false;
            default:
                ((QuoteImageHolder) target).reloadButton.setVisibility(View.VISIBLE);
                AppUtils.logFailure();

                // Here the owner is the QuoteImageRequest, and its own analytics and screenName
                // fields are used.
                AppUtils.logEvent(((QuoteImageRequest) owner).analytics, ((QuoteImageRequest) owner).screenName, "LIST_IMAGE_QUOTES", "LOAD_FAILED_" + AppUtils.formatServeName(""));
                return false;
        }
    }
}
