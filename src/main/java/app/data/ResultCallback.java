package app.data;

import android.view.View;

/**
 * Click on a list item: its position, the clicked view and the item.
 */
public interface ResultCallback {
    void onItemClick(int position, View view, Object item);
}
