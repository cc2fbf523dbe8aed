/*
 * Loads each QuoteImage's picture with Glide from the URL that AppUtils.buildImageUrl builds from
 * its getP() value. Every load gets an ImageRequestListener handed this adapter, so failures reach
 * the analytics field inherited from PicQuoteDashboardAdapter. A tap reports the row's current
 * position to listener.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.QuoteImage;

import java.util.List;

import app.callbacks2.ImageRequestListener;
import app.quotes.support.AppUtils;

/**
 * The dashboard row of picture quotes. A tap hands the position to the listener; a failed image
 * load is logged through ImageRequestListener.
 */
public final class QuoteImageAdapter extends PicQuoteDashboardAdapter<QuoteImageAdapter.PictureHolder> {

    /**
     * Receives the position of the tapped picture.
     */
    public interface QuoteImageClickListener {
        void onQuoteImageClick(int position);
    }

    public final Activity activity;
    public final List<QuoteImage> items;
    public QuoteImageClickListener listener;

    /**
     * analytics goes into the inherited field here, before any bind, because the listener built in
     * onBindViewHolder is given this adapter.
     */
    public QuoteImageAdapter(FirebaseAnalytics analytics, Activity activity, List<QuoteImage> items, String tag) {
        this.analytics = analytics;
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_pic_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PictureHolder holder, int position) {
        QuoteImage quoteImage = items.get(position);
        // A new ImageRequestListener is made on each bind and given this adapter.
        Glide.with(activity).load(AppUtils.buildImageUrl(quoteImage.getP()))
                .listener(new ImageRequestListener(1, this)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the tap happens, so it reflects moves made after
                    // the row was bound.
                    listener.onQuoteImageClick(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no pictures.
        return items != null ? items.size() : 0;
    }

    public static final class PictureHolder extends RecyclerView.ViewHolder {
        /**
         * The picture view that each bind loads into.
         */
        public final AppCompatImageView image;

        public PictureHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_pic_quote);
        }
    }
}
