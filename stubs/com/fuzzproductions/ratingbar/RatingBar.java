/*
 * Stand-in for com.fuzzproductions.ratingbar.RatingBar (FuzzProductions rating bar, not served): a
 * row of stars, drawn as plain circles (filled up to the rating, outlined after it). A tap or drag
 * sets the rating to the star under the finger and tells the listener (fromUser = true).
 */
package com.fuzzproductions.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser);
    }

    private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int starSize;
    private final int max = 5;
    private float rating;
    private OnRatingBarChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to View, so star size, star count and drawables set in layout XML take no
     * effect; the size stays 40dp and the count five, with no setter for either, whereas the
     * library reads such settings from its attributes.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()));
        filled.setColor(Color.rgb(0xF5, 0xA6, 0x23));
        empty.setColor(Color.GRAY);
        empty.setStyle(Paint.Style.STROKE);
        empty.setStrokeWidth(starSize / 12f);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    private void changeRating(float value) {
        float clamped = Math.max(0f, Math.min(max, value));
        if (clamped == rating) return;
        rating = clamped;
        invalidate();
        if (listener != null) listener.onRatingChanged(this, rating, true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * max + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = starSize * 0.4f;
        float cy = getPaddingTop() + starSize / 2f;
        for (int i = 0; i < max; i++) {
            float cx = getPaddingLeft() + starSize * i + starSize / 2f;
            canvas.drawCircle(cx, cy, radius, i < Math.ceil(rating) ? filled : empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            changeRating((float) Math.ceil(Math.max(1f, x) / starSize));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
