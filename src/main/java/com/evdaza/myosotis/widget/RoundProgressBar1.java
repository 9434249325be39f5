/*
 * Draws a circular progress indicator from two bounded numbers. setMax and setProgress clamp and
 * store them, then request a redraw. onDraw turns them into a grey full ring plus a coloured arc.
 * The setters are synchronized and use postInvalidate, so they can be called off the UI thread.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Circular progress: a grey ring with an arc from 12 o'clock covering progress/max of the circle.
 */
public class RoundProgressBar1 extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int max = 100;
	private int progress;

	public RoundProgressBar1(Context context) {
		super(context);
	}

	public RoundProgressBar1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundProgressBar1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized void setMax(int max) {
		// A negative max becomes 0, which onDraw treats as nothing to fill.
		this.max = max > 0 ? max : 0;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		// Clamped to 0..max using the max current at this call: with max 100, a progress of 140 is
		// stored as 100.
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float strokeWidth = CommonUtils.dpToPx(3f, getContext());
		// Half the stroke is taken off so the ring stays inside the view: a 100×80 view with a 6
		// px stroke gets radius 40 − 3 = 37.
		float radius = Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2f;
		if (radius <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(Color.parseColor("#DDDDDD"));
		canvas.drawCircle(cx, cy, radius, paint);
		if (max > 0 && progress > 0) {
			paint.setColor(Color.parseColor("#9B7BD6"));
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// Starts at −90°, which is 12 o'clock, and sweeps clockwise 360·progress/max degrees:
			// 25 of 100 gives 90°, a quarter circle.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
