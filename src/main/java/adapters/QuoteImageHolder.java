package adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonia.positivelifequotes.R;

/**
 * One picture quote row: the picture, its reload button (shown when the picture failed to load),
 * the favourite heart and the like, share and download buttons.
 */
public final class QuoteImageHolder extends RecyclerView.ViewHolder {
    public final AppCompatImageView image, reloadButton, heart;
    public final View likeButton, shareButton, downloadButton;

    public QuoteImageHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image_quote);
        reloadButton = itemView.findViewById(R.id.reload_pic_quote);
        heart = itemView.findViewById(R.id.img_view_favourite);
        likeButton = itemView.findViewById(R.id.btn_like);
        shareButton = itemView.findViewById(R.id.share_options);
        downloadButton = itemView.findViewById(R.id.download_quote_image);
    }
}
