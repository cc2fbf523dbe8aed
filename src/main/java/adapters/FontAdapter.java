/*
 * Shows one sample per entry of typefaces, coloured with the "on" colour at selectedPosition and
 * the "off" colour elsewhere. The owner sets typefaces, context (used to resolve the colours) and
 * listener before binding. A tap moves the selection and rebinds the old and the new row.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

import app.callbacks.ItemClickListener;

/**
 * The fonts of the quote editor, each shown as a sample in its own typeface. The selected font is
 * highlighted; a tap selects it and hands the view and the position to the listener.
 */
public final class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontHolder> {

    /**
     * Starts at 0, so the first font is highlighted until the owner sets another index.
     */
    public int selectedPosition;
    public Typeface[] typefaces;
    public Context context;
    public ItemClickListener listener;

    @NonNull
    @Override
    public FontHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FontHolder holder, int position) {
        holder.sample.setTypeface(typefaces[position]);
        // The colour is chosen on every bind, so a recycled row takes the right state for its new
        // position.
        holder.sample.setTextColor(context.getResources().getColor(position == selectedPosition
                ? R.color.pos_life_quotes_image_settings_on : R.color.pos_life_quotes_image_settings_off));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Both rows are notified so the old sample turns "off" and the new one "on".
                int old = selectedPosition;
                selectedPosition = pos;
                notifyItemChanged(old);
                notifyItemChanged(pos);
                if (listener != null) {
                    // The third argument is the sample text shown in the row, not a font name.
                    listener.onItemClick(view, pos, holder.sample.getText().toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return typefaces != null ? typefaces.length : 0;
    }

    public static final class FontHolder extends RecyclerView.ViewHolder {
        public final TextView sample;

        public FontHolder(View itemView) {
            super(itemView);
            sample = itemView.findViewById(R.id.font_sample);
        }
    }
}
