/*
 * Starts a photo search when the keyboard's Done action is pressed in a text field.
 */
package app.callbacks2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.galnonia.positivelifequotes.activities.OnlinePhotosListActivity;

public final class OnlinePhotosEditorActionListener implements TextView.OnEditorActionListener {
    public final OnlinePhotosListActivity activity;

    public OnlinePhotosEditorActionListener(OnlinePhotosListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only IME_ACTION_DONE triggers a search. Other action ids, such as Search or Go, return
        // false and fall through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.searchPhotos();
            return true; // Return true to consume the event
        }
        return false;
    }
}
