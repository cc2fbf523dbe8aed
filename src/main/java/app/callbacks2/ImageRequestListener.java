/*
 * Glide request listener that reports image load outcomes to analytics. Mode 0 pairs it with a
 * DetailQuoteImageActivity, whose progress dialog is dismissed on both outcomes. Any other mode
 * pairs it with a PicQuoteDashboardAdapter, and only failures are logged. Both callbacks return
 * false, so Glide still passes the result or error on to the target.
 */
package app.callbacks2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;

import adapters.PicQuoteDashboardAdapter;
import app.quotes.support.AppUtils;

public final class ImageRequestListener implements RequestListener<Drawable> {
    public final int mode;
    /**
     * Cast to DetailQuoteImageActivity in mode 0 and to PicQuoteDashboardAdapter otherwise. A
     * wrong pairing throws ClassCastException.
     */
    public final Object target;

    public ImageRequestListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> target, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                DetailQuoteImageActivity detailQuoteImageActivity = (DetailQuoteImageActivity) this.target;
                AppUtils.dismissDialog(detailQuoteImageActivity.progressDialog);
                AppUtils.logFailure();
                AppUtils.logEvent(detailQuoteImageActivity.analytics, detailQuoteImageActivity.screenName, "DETAIL_IMAGE_QUOTE", "RELOAD_FAILED");
                return false;
            default:
                AppUtils.logFailure();
                // The event name is LOAD_FAILED_ joined with formatServeName's result for an empty
                // argument. The screen and category are fixed strings, not fields of the adapter.
                String event = "LOAD_FAILED_" + AppUtils.formatServeName("");
                AppUtils.logEvent(((PicQuoteDashboardAdapter) this.target).analytics, "MainActivity", "RecyclerViewPicQuoteDashboardAdapter", event);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        switch (this.mode) {
            case 0:
                AppUtils.dismissDialog(((DetailQuoteImageActivity) this.target).progressDialog);
                AppUtils.logEvent(((DetailQuoteImageActivity) this.target).analytics, ((DetailQuoteImageActivity) this.target).screenName, "DETAIL_IMAGE_QUOTE", "RELOAD_SUCCESS");
                return false;
            // Successful dashboard loads send no event.
            default:
                return false;
        }
    }
}
