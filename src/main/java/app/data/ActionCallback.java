package app.data;

import android.view.View;

/**
 * Action on a list item: the clicked view, the item's position and its value.
 */
public interface ActionCallback {
    void onItemAction(View view, int position, String value);
}
