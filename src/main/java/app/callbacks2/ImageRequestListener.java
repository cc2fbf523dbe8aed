package app.callbacks2;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.activities.DetailQuoteImageActivity;

import adapters.PicQuoteDashboardAdapter;
import app.quotes.support.AppUtils;

/**
 * Load listener. Mode 0 serves a reload on the quote image screen, and any other mode serves the
 * picture-quote dashboard adapter. The target must be of the matching type.
 */
public final class ImageRequestListener implements RequestListener<Drawable> {
    public final int mode;
    public final Object target;

    public ImageRequestListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadError, Object model, Target<Drawable> target, boolean isFirstResource) {
        Object obj;
        String string;
        String str2 = "DETAIL_IMAGE_QUOTE";
        switch (this.mode) {
            case 0:
                obj = this.target;
                DetailQuoteImageActivity detailQuoteImageActivity = (DetailQuoteImageActivity) obj;
                // The dialog is dismissed first, so it does not stay up after a failed reload.
                AppUtils.dismissDialog(detailQuoteImageActivity.progressDialog);
                AppUtils.logFailure();
                string = "RELOAD_FAILED";
                AppUtils.logEvent(detailQuoteImageActivity.analytics, detailQuoteImageActivity.screenName, str2, string);
                return false;
            default:
                AppUtils.logFailure();
                // Dashboard failures are tagged with the formatted serve name appended to
                // LOAD_FAILED_.
                str2 = "LOAD_FAILED_" + AppUtils.formatServeName("");
                AppUtils.logEvent((FirebaseAnalytics) ((PicQuoteDashboardAdapter) this.target).analytics, "MainActivity", "RecyclerViewPicQuoteDashboardAdapter", str2);
                return false;
        }
    }

    @Override
    public final boolean onResourceReady(Drawable obj, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Object obj2;
        String string;
        switch (this.mode) {
            case 0:
                obj2 = this.target;
                AppUtils.dismissDialog(((DetailQuoteImageActivity) obj2).progressDialog);
                string = "RELOAD_SUCCESS";
                AppUtils.logEvent(((DetailQuoteImageActivity) obj2).analytics, ((DetailQuoteImageActivity) obj2).screenName, "DETAIL_IMAGE_QUOTE", string);
                return false;
            // Dashboard successes need no action here.
            default:
                return false;
        }
    }
}
