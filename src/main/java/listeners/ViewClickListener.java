package listeners;

import android.view.View;

/**
 * Click on an item of the articles list: its position, the clicked view and the item.
 */
public interface ViewClickListener {
    void onArticleClick(int position, View view, Object item);
}
