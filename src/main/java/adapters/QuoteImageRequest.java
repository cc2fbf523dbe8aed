/*
 * Binds each QuoteImage to a QuoteImageHolder. Each bind resets the reload button, sets the heart
 * from the favourite flag and loads the picture with placeholder and error images. The load's
 * PictureQuotesImageCallback gets this adapter and the holder. Taps on the row and its four
 * buttons go through one shared listener, and clickListener tells them apart by the view it
 * receives.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.QuoteImage;

import java.util.List;

import app.callbacks2.PictureQuotesImageCallback;
import app.data.ResultCallback;
import app.quotes.support.AppUtils;
import app.quotes.support.Constants;

/**
 * The picture quotes list. Each picture loads from its path; a failed load shows the row's reload
 * button (PictureQuotesImageCallback). A tap on the row or a button hands the position, the tapped
 * view and the picture quote to the click listener.
 */
public final class QuoteImageRequest extends RecyclerView.Adapter<QuoteImageHolder> {

    public final Activity activity;
    public final List<QuoteImage> items;
    public final FirebaseAnalytics analytics;
    public final String screenName;
    public ResultCallback clickListener;

    public QuoteImageRequest(Activity activity, List<QuoteImage> items, FirebaseAnalytics analytics) {
        this.activity = activity;
        this.items = items;
        this.analytics = analytics;
        // Taken from the activity's class, e.g. an instance of MainActivity gives "MainActivity".
        this.screenName = activity.getClass().getSimpleName();
    }

    @NonNull
    @Override
    public QuoteImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuoteImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final QuoteImageHolder holder, int position) {
        QuoteImage quoteImage = items.get(position);
        // Holders are recycled, so the reload button is hidden again on every bind; otherwise a
        // row that once failed would keep the button for a different picture.
        holder.reloadButton.setVisibility(View.GONE);
        // Only the exact string "1" counts as a favourite; null or any other value shows the
        // outline heart.
        holder.heart.setImageResource("1".equals(quoteImage.getFavourite()) ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        try {
            // The formatted image parameters are appended only while Constants.APPEND_IMAGE_PARAMS
            // is true; otherwise an empty string is passed.
            String photoUrl = AppUtils.buildImageUrl(quoteImage.getP(), Constants.APPEND_IMAGE_PARAMS ? AppUtils.formatImageParams(Constants.IMAGE_PARAMS) : "");
            // The placeholder shows while the picture loads and the error drawable after a
            // failure. The callback receives the holder so it can act on that row.
            Glide.with(activity).load(photoUrl).error(R.drawable.bg_photo_temp_view_small).placeholder(R.drawable.bg_photo_placeholder_small)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().listener(new PictureQuotesImageCallback(this, 1, holder)).into(holder.image);
        } catch (Exception e) {
            // An exception while building the URL or starting the load is only logged, and the row
            // keeps its reset state.
            AppUtils.logException(e);
        }
        // One listener serves all five views, so each reports the same position and item and
        // differs only in the view passed.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getBindingAdapterPosition();
                // A tap on a row that is being removed or not yet laid out has NO_POSITION and is
                // dropped.
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(pos, view, items.get(pos));
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.reloadButton.setOnClickListener(click);
        holder.likeButton.setOnClickListener(click);
        holder.shareButton.setOnClickListener(click);
        holder.downloadButton.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }
}
