package app.callbacks2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.callbacks.GestureListener;
import com.galnonia.positivelifequotes.activities.DetailActivity;

/**
 * Touch listener for the quote text in {@code DetailActivity}.
 *
 * Forwards every {@link MotionEvent} to a {@link GestureDetector} whose
 * gesture callbacks are handled by {@link GestureListener}.
 */
public final class QuoteGestureListener implements View.OnTouchListener {

    public final DetailActivity activity;

    public final GestureDetector detector;
    public final String direction;

    /**
     * @param activity the {@code DetailActivity} the gestures act on.
     * @param context  supplies the {@link GestureDetector} context.
     */
    public QuoteGestureListener(DetailActivity activity, Context context) {
        this.activity = activity;

        // GestureListener is built with this object rather than with the activity.
        this.detector = new GestureDetector(context
                , new GestureListener(this));
        // direction is the same UP_DOWN for every instance.
        this.direction = "UP_DOWN";
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The touch counts as consumed only when the detector reports it handled.
        return detector.onTouchEvent(event);
    }
}
