/*
 * Feeds a RecyclerView grid from Constants.BACKGROUNDS. The array's length sets the item count,
 * and each cell binds either a text label or one bundled image. A tap is resolved to the holder's
 * position at that moment and reported to the ItemClickListener as the view, the position, and the
 * position as text.
 */
package recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

import ads.ItemClickListener;
import app.quotes.support.Constants;

/**
 * The background grid of the wallpaper screen: position 0 picks from the gallery, 1 a plain
 * colour, and each position above is the bundled background of that id. A tap hands the view and
 * the position to the click listener.
 */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperHolder> {

    public Context context;
    public ItemClickListener clickListener;

    public WallpaperAdapter(int type) {
    }

    @NonNull
    @Override
    public WallpaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WallpaperHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final WallpaperHolder holder, int position) {
        // The first two cells have no picture, so their image is cleared; otherwise a recycled
        // holder would keep a background from an earlier position.
        if (position < 2) {
            holder.image.setImageDrawable(null);
            holder.label.setText(position == 0 ? R.string.label_gallery : R.string.label_plain_colour);
            holder.label.setVisibility(View.VISIBLE);
        } else {
            // Indexes 0 and 1 of BACKGROUNDS are never drawn, yet they still count toward
            // getItemCount. For example, a length of 10 gives gallery, plain colour, and the
            // backgrounds at 2 to 9.
            holder.image.setImageResource(Constants.BACKGROUNDS[position]);
            holder.label.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind time, because the holder
                // may have moved since. NO_POSITION means the holder is no longer bound, and such
                // taps are dropped.
                int pos = holder.getBindingAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    clickListener.onWallpaperChosen(view, pos, String.valueOf(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return Constants.BACKGROUNDS.length;
    }

    public static final class WallpaperHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final TextView label;

        public WallpaperHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wallpaper_image);
            label = itemView.findViewById(R.id.wallpaper_label);
        }
    }
}
