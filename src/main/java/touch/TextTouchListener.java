package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on a scrolling quote text (kind 1): while a finger is down the parent may not take the
 * gesture, so a long quote scrolls inside its view; the view still handles the touch itself.
 */
public final class TextTouchListener implements View.OnTouchListener {

    public TextTouchListener(int kind) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean down = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
        if (view.getParent() != null) {
            view.getParent().requestDisallowInterceptTouchEvent(down);
        }
        return false;
    }
}
