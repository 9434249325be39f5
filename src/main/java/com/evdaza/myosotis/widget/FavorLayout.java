/*
 * Animates a heart image from the bottom centre to a random point on the top edge along a cubic
 * Bezier curve. It uses a ValueAnimator over PointF with a BezierEvaluator built from two random
 * control points. FavorAnimUpdateListener gets each frame and RemoveViewListener gets the
 * animation events, and both are given this layout and the heart. Each call adds its own view and
 * animator, so several hearts can be in flight at once.
 */
package com.evdaza.myosotis.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.R;

import java.util.Random;

/**
 * Floating hearts: each addFavor adds a heart at the bottom centre that drifts up along a random
 * Bezier curve, fades out and is removed.
 */
public class FavorLayout extends RelativeLayout {

	private final Random random = new Random();

	public FavorLayout(Context context) {
		super(context);
	}

	public FavorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FavorLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addFavor() {
		int width = getWidth();
		int height = getHeight();
		// Before layout the size is 0, and the random bounds below would be invalid, so nothing is
		// added.
		if (width <= 0 || height <= 0) {
			return;
		}
		ImageView heart = new ImageView(getContext());
		heart.setImageResource(R.drawable.feed_redheart);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_BOTTOM);
		params.addRule(CENTER_HORIZONTAL);
		addView(heart, params);

		// Without a drawable the heart counts as 0x0, so the positions below still work out.
		int heartWidth = heart.getDrawable() == null ? 0 : heart.getDrawable().getIntrinsicWidth();
		int heartHeight = heart.getDrawable() == null ? 0 : heart.getDrawable().getIntrinsicHeight();
		// This is the heart's top-left corner when centred on the bottom edge; for example, width
		// 400, height 800 and a 40x40 heart give (180, 760).
		PointF start = new PointF((width - heartWidth) / 2f, height - heartHeight);
		// End x is random in [0, width - heartWidth), which keeps the heart horizontally inside
		// the layout; max(1, ...) stops nextInt from throwing when the heart is as wide as the
		// layout or wider.
		PointF end = new PointF(random.nextInt(Math.max(1, width - heartWidth)), 0);
		// The first control point lies in the lower half (y from height/2 to height) and the
		// second in the upper half, so the curve bends through the lower half first and then the
		// upper half; the +1 keeps each nextInt bound positive.
		PointF control1 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1) + height / 2f);
		PointF control2 = new PointF(random.nextInt(width), random.nextInt(height / 2 + 1));

		ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control1, control2), start, end);
		animator.addUpdateListener(new FavorAnimUpdateListener(this, heart));
		animator.addListener(new RemoveViewListener(this, heart));
		animator.setDuration(3000);
		animator.start();
	}
}
