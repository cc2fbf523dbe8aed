/*
 * Looks up the views of one video row once, when the row is inflated. The adapter then only sets
 * their content on each bind.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

/**
 * One video row: thumbnail, title, duration, views and the options button.
 */
public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView thumbnail;
    public final TextView title, duration, views;
    public final View optionsButton;

    /**
     * The five lookups run once per inflated row, not on every bind, and the final fields keep
     * them fixed for the holder's life.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.video_thumbnail);
        title = itemView.findViewById(R.id.video_title);
        duration = itemView.findViewById(R.id.video_duration);
        views = itemView.findViewById(R.id.video_views);
        optionsButton = itemView.findViewById(R.id.video_options);
    }
}
