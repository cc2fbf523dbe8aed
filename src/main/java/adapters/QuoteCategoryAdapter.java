/*
 * Binds each element of items to a tile showing the category's name and, when a path is set, its
 * picture loaded by Glide. The owner assigns items, activity and listener before the list binds.
 * The tap listener captures the category that was bound, so a tap reports the tile's own category.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.QuoteCategory;

import java.util.ArrayList;

/**
 * The dashboard category tiles. A tap hands the tile's category to the listener.
 */
public final class QuoteCategoryAdapter extends RecyclerView.Adapter<QuoteCategoryAdapter.TileHolder> {

    /**
     * Receives the tapped category.
     */
    public interface CategoryClickListener {
        void onCategoryClick(QuoteCategory category);
    }

    /**
     * Each element is cast to QuoteCategory when its tile binds, so an element of any other type
     * throws ClassCastException at that position.
     */
    public ArrayList items;
    public Activity activity;
    public CategoryClickListener listener;

    public QuoteCategoryAdapter(int kind) {
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        // Final so the click listener can capture it; the tap reports this bind's category.
        final QuoteCategory category = (QuoteCategory) items.get(position);
        holder.name.setText(category.getCategoryName());
        String imagePath = category.getImagePath();
        // Without a picture the tile keeps its plain colour.
        if (imagePath != null && !imagePath.isEmpty()) {
            // Glide.with(activity) ties the request to the activity's lifecycle, so the load stops
            // when the activity is destroyed.
            Glide.with(activity).load(imagePath).into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onCategoryClick(category);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return items != null ? items.size() : 0;
    }

    public static final class TileHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView image;
        public final TextView name;

        public TileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_category_image);
            name = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
