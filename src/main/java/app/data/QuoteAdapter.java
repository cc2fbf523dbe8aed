/*
 * Binds a list of Quote objects to rows inflated from item_text_quote. Each row shows the
 * HTML-formatted text, an author line hidden when blank, a background drawn from
 * Constants.BACKGROUNDS and a heart that reflects the favourite flag. One click listener per
 * binding is shared by the row and its five buttons, so the receiver tells the actions apart by
 * the view it gets. The position is read when the tap happens, not when the row is bound, so it
 * stays right after items move.
 */
package app.data;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Quote;

import java.util.List;

import app.quotes.support.Constants;

/**
 * The text quotes of a category, each on its background with its favourite heart and its copy,
 * share, download and background buttons. A tap on the row or a button hands the position, the
 * tapped view and the quote to the listener.
 */
public final class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteHolder> {

    /**
     * Holds the caller's list itself rather than a copy; changes the caller makes show once the
     * adapter is notified.
     */
    public final List<Quote> items;
    /**
     * Set by the owning screen after construction; while it is null, taps are ignored.
     */
    public ResultCallback multiClickListener;

    public QuoteAdapter(Activity activity, List<Quote> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public QuoteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final QuoteHolder holder, int position) {
        Quote quote = items.get(position);
        // String.valueOf turns a null description into the text "null" instead of passing null to
        // Html.fromHtml.
        holder.text.setText(Html.fromHtml(String.valueOf(quote.getDescription())));
        String author = quote.getAuthor();
        holder.author.setText(author != null ? author : "");
        holder.author.setVisibility(author != null && !author.isEmpty() ? View.VISIBLE : View.GONE);
        // The modulo wraps the background id into the array; with 10 entries, id 23 would use
        // index 3.
        holder.background.setImageResource(Constants.BACKGROUNDS[quote.getBackgroundId() % Constants.BACKGROUNDS.length]);
        // Only the string "1" counts as a favourite; null or any other value shows the grey
        // outline.
        holder.heart.setImageResource("1".equals(quote.getFavourite()) ? R.drawable.ic_heart_red : R.drawable.ic_heart_outline_grey);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION comes back when the row was removed or the data changed before the
                // next layout, and in that case the tap is dropped.
                int pos = holder.getBindingAdapterPosition();
                if (multiClickListener != null && pos != RecyclerView.NO_POSITION) {
                    multiClickListener.onItemClick(pos, view, items.get(pos));
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.like.setOnClickListener(click);
        holder.copy.setOnClickListener(click);
        holder.share.setOnClickListener(click);
        holder.download.setOnClickListener(click);
        holder.changeBackground.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public static final class QuoteHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout container;
        public final AppCompatImageView background, heart;
        public final TextView text, author;
        public final View like, copy, share, download, changeBackground;

        public QuoteHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.story_container);
            background = itemView.findViewById(R.id.background_image);
            text = itemView.findViewById(R.id.tv_quote_text);
            author = itemView.findViewById(R.id.tv_quote_author);
            like = itemView.findViewById(R.id.btn_like);
            heart = itemView.findViewById(R.id.img_view_fav);
            copy = itemView.findViewById(R.id.copy_to_clipboard);
            share = itemView.findViewById(R.id.share_options);
            download = itemView.findViewById(R.id.download_quote_image);
            changeBackground = itemView.findViewById(R.id.background_options);
        }
    }
}
