package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;
import com.galnonia.positivelifequotes.models.Article;

import java.util.ArrayList;
import java.util.List;

import listeners.ViewClickListener;

/**
 * The articles list, and the related articles under an article (related rows show the heading
 * only). A tap hands the position, the row and the article to the listener.
 */
public final class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ArticleHolder> {

    public Activity activity;
    public List<Article> items;
    public final boolean related;
    public ViewClickListener listener;

    public ArticlesAdapter(Activity activity, List<Article> items) {
        this(activity, items, false);
    }

    public ArticlesAdapter(Activity activity, List<Article> items, boolean related) {
        this.activity = activity;
        this.items = items;
        this.related = related;
    }

    /**
     * Adds a page of articles. The list shown may be the very list the caller already grew, so
     * only articles it does not hold yet are added.
     */
    public void addItems(List<Article> more) {
        if (items == null || more == null) {
            return;
        }
        for (Article article : more) {
            if (!items.contains(article)) {
                items.add(article);
            }
        }
    }

    /** Lets go of the screen and the list, before the adapter is replaced. */
    public void release() {
        listener = null;
        activity = null;
        items = new ArrayList<>();
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ArticleHolder holder, int position) {
        Article article = items.get(position);
        holder.header.setText(article.getHeader());
        holder.text.setText(article.getBody());
        holder.text.setVisibility(related ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getBindingAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onArticleClick(pos, view, items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static final class ArticleHolder extends RecyclerView.ViewHolder {
        public final TextView header;
        public final TextView text;

        public ArticleHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_article_header);
            text = itemView.findViewById(R.id.tv_article_text);
        }
    }
}
