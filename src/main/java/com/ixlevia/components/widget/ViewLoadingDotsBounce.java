/*
 * Shows three dots that bounce one after another as a loading indicator. The constructor builds
 * three equal-width cells, each centring an oval dot in the view's own background colour. The
 * first onLayout sizes the dots from the measured width and starts one endlessly reversing
 * animator per dot, and detaching from the window stops them.
 */
package com.ixlevia.components.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Loading Layout
 */
@SuppressWarnings("deprecation")
public class ViewLoadingDotsBounce extends LinearLayout {
	public final Context context;
	/**
	 * Created in onLayout, so it stays null until the first layout pass.
	 */
	public ObjectAnimator[] dotAnimators;
	public final ImageView[] dots;
	public boolean animationStarted = false;

	public ViewLoadingDotsBounce(Context context, AttributeSet attrs) {
		super(context, attrs);
		GradientDrawable gd = new GradientDrawable();

		this.context = context;

		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);

		setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));

		// The background set from XML becomes the dot colour, or gray when it is not a plain
		// colour; the view's own background is then cleared.
		Drawable background = getBackground();
		int color = Color.GRAY;
		if (background instanceof ColorDrawable)
			color = ((ColorDrawable) background).getColor();

		setBackgroundColor(Color.TRANSPARENT);
		removeAllViews();

		dots = new ImageView[3];

		gd.setShape(GradientDrawable.OVAL);
		gd.setColor(color);
		gd.setSize(200, 200);

		LayoutParams containerLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		containerLayoutParams.weight = 1;

		LinearLayout[] containers = new LinearLayout[3];
		for (int i = 0;  i < 3;  i++) {
			containers[i] = new LinearLayout(this.context);
			containers[i].setGravity(Gravity.CENTER);
			containers[i].setLayoutParams(containerLayoutParams);
			dots  [i]     = new ImageView(this.context);
			// All three dots share this single drawable instance.
			dots  [i]     .setBackgroundDrawable(gd);
			containers[i] .addView(dots[i]);
			addView(containers[i]);
		}

	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		final ImageView[] views = dots;
		super.onLayout(changed, l, t, r, b);

		if (animationStarted)
			return;
		animationStarted = true;

		// Each dot's side is a fifth of the width, so 300 px gives 60 px. Because this runs only
		// once, later size changes do not resize the dots.
		LayoutParams lp = new LayoutParams(getWidth() / 5, getWidth() / 5);
		for (int i = 0;  i < 3;  i++)
			if (views[i] != null)
				views[i] . setLayoutParams(lp);

		dotAnimators = new ObjectAnimator[3];
		for (int i = 0;  i < 3;  i++) {
			if (views[i] != null)
				views[i] . setTranslationY(getHeight() / 6);

			// Each dot swings between height/6 below and above its rest position, so a height of
			// 120 gives +20 to -20 px. Integer division drops any remainder.
			PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_Y, -getHeight() / 6);
			PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(ImageView.TRANSLATION_X, 0);
			dotAnimators[i] = ObjectAnimator.ofPropertyValuesHolder(views[i], pvhX, pvhY);
			dotAnimators[i] . setRepeatCount(ValueAnimator.INFINITE);
			dotAnimators[i] . setRepeatMode(ValueAnimator.REVERSE);
			dotAnimators[i] . setDuration(500);
			// Staggers the dots by 166 ms each (0, 166 and 332 ms), so they move one after another
			// rather than together.
			dotAnimators[i] . setStartDelay(i * 166);
			dotAnimators[i] . start();
		}
	}

	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Stops the animators on detach, those still in their start delay too. animationStarted
		// stays true, so a later layout does not start them again.
		for (int i = 0;  i < 3;  i++)
			if (dotAnimators != null && dotAnimators[i] != null && dotAnimators[i].isStarted()) {
				dotAnimators[i].removeAllListeners();
				dotAnimators[i].end();
				dotAnimators[i].cancel();
			}

	}
}
