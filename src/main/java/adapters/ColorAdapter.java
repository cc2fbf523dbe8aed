/*
 * Draws each string in colors as an oval swatch and keeps one selected index. The owner assigns
 * colors, selectedPosition and listener before the list binds. A tap moves the selection, rebinds
 * the old and the new swatch so the ring follows, and then reports the choice.
 */
package adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

import app.data.ActionCallback;
import app.quotes.support.AppUtils;

/**
 * The text colour swatches of the quote editor. The selected swatch is ringed; a tap selects it
 * and hands the view, the position and the colour string to the listener.
 */
public final class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    /**
     * Index into colors of the ringed swatch. It starts at 0 until the owner sets it, and a value
     * outside the array rings no swatch.
     */
    public int selectedPosition;
    public String[] colors;
    public ActionCallback listener;

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorHolder holder, int position) {
        // A fresh drawable on every bind, so a recycled view never keeps the ring or colour of the
        // swatch it showed before.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // A string that Color.parseColor rejects is logged, and the swatch stays uncoloured
        // instead of failing the bind.
        try {
            swatch.setColor(Color.parseColor(colors[position]));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        if (position == selectedPosition) {
            // A 6 px white ring marks the selection.
            swatch.setStroke(6, Color.WHITE);
        }
        holder.swatch.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The old index is kept so both rows rebind: the old one loses its ring and the
                // new one gains it. Tapping the selected swatch notifies the same position twice,
                // which leaves it ringed.
                int old = selectedPosition;
                selectedPosition = pos;
                notifyItemChanged(old);
                notifyItemChanged(pos);
                if (listener != null) {
                    listener.onItemAction(view, pos, colors[pos]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors != null ? colors.length : 0;
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.color_swatch);
        }
    }
}
