/*
 * Fills each VideoViewHolder from a VideoItem and wires two clicks. A tap on the row reports the
 * video's URL to onItemClickListener. The options button gets an ItemClickListener built with this
 * adapter, the holder and the item. The constructor reads the analytics instance, the screen name,
 * the AppStore and one stored flag once, so these stay fixed for the adapter's life.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.VideoItem;

import java.util.List;

import app.callbacks2.ItemClickListener;
import app.data.ActionCallback;
import app.quotes.support.AppStore;

/**
 * The videos list. A tap on a row hands the row, the position and the video's URL to
 * onItemClickListener; the options button opens the watch / share / subscribe menu
 * (ItemClickListener).
 */
public final class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    public final Context context;
    public final List<VideoItem> items;
    public final FirebaseAnalytics analytics;
    public final String screenName;
    public final String tag;
    public final AppStore preferences;
    public final boolean toastShown;
    public ActionCallback onItemClickListener;

    public VideoAdapter(Activity activity, List<VideoItem> items) {
        this.context = activity;
        this.items = items;
        this.analytics = FirebaseAnalytics.getInstance(activity);
        this.screenName = activity.getClass().getSimpleName();
        // Same value as screenName.
        this.tag = screenName;
        this.preferences = AppStore.getInstance(activity);
        // Read once with a default of false when the key is absent; a later change to the
        // preference is not seen by this adapter.
        this.toastShown = preferences.getSecurePreferences().getBoolean("KEY_VIDEO_LIKE_SHARE_WATCH_TOAST", false);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        VideoItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.duration.setText(item.getDurationTime());
        holder.views.setText(item.getViewsCount());
        // The thumbnail is loaded only when it is neither null nor empty, and it is centre-cropped
        // into the view.
        if (item.getThumbnail() != null && !item.getThumbnail().isEmpty()) {
            Glide.with(context).load(item.getThumbnail()).centerCrop().into(holder.thumbnail);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, and NO_POSITION (a row being removed or not
                // yet laid out) is skipped.
                int pos = holder.getBindingAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    // The URL comes from the item now at pos, not from the item captured at bind
                    // time.
                    onItemClickListener.onItemAction(view, pos, items.get(pos).getUrl());
                }
            }
        });
        // The options listener gets the item captured at this bind along with the holder.
        holder.optionsButton.setOnClickListener(new ItemClickListener(this, holder, item, 3));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items != null ? items.size() : 0;
    }
}
