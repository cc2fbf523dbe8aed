package app.callbacks;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galnonia.positivelifequotes.activities.MainActivity;

import app.callbacks2.QuoteGestureListener;

/**
 * Swipes on the quote of DetailActivity: along the owner's direction (UP_DOWN), a swipe up shows the
 * next quote ("LEFT" to changeQuote) and a swipe down the previous one. Each swipe is counted in
 * MainActivity.swipeCount, which retires the swipe hint.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    public final QuoteGestureListener owner;

    public GestureListener(QuoteGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || !"UP_DOWN".equals(owner.direction)) {
            return false;
        }
        float dy = e2.getY() - e1.getY();
        float dx = e2.getX() - e1.getX();
        if (Math.abs(dy) <= Math.abs(dx) || Math.abs(dy) < SWIPE_DISTANCE || Math.abs(velocityY) < SWIPE_VELOCITY) {
            return false;
        }
        MainActivity.swipeCount++;
        owner.activity.changeQuote(dy < 0 ? "LEFT" : "RIGHT");
        return true;
    }
}
