package app.callbacks;

import android.view.View;

/**
 * Tap on an item of a list adapter: the view, its position and the item's text.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, String item);
}
