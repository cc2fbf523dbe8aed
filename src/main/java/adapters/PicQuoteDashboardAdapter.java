package adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The dashboard picture-quote adapter as its image load listener (ImageRequestListener) sees it:
 * the analytics that its load failures are logged to. QuoteImageAdapter is the adapter itself.
 */
public abstract class PicQuoteDashboardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public FirebaseAnalytics analytics;
}
