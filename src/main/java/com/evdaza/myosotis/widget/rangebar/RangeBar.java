/*
 * Keeps two pin positions as tick indices, with leftIndex ≤ rightIndex, and maps between indices
 * and x positions along a bar inset by the pin radius on each side. On down, a touch picks the pin
 * nearer the finger. On each move it snaps that pin to the nearest tick, never past the other pin,
 * and tells the listener only when an index actually changes. setRange keeps only the count of
 * values, not start or end.
 */
package com.evdaza.myosotis.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Horizontal bar of evenly spaced ticks with two pins; the part between the pins is highlighted.
 * Indices run from 0 to tickCount - 1 (by default 0 to 60). Dragging moves the nearer pin tick by
 * tick.
 */
public class RangeBar extends View {

	private int tickCount = 61;
	private int leftIndex = 0;
	private int rightIndex = 60;
	private OnRangeBarChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 0 none, 1 left pin, 2 right pin. */
	private int draggedPin;

	public RangeBar(Context context) {
		super(context);
	}

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RangeBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Ticks for the values start..end; both pins go back to the ends.
	 */
	public void setRange(int start, int end) {
		// Start 10 and end 20 give 11 ticks with indices 0..10; an end below start still gives a
		// single tick.
		tickCount = Math.max(1, end - start + 1);
		leftIndex = 0;
		rightIndex = tickCount - 1;
		invalidate();
	}

	/**
	 * Places both pins; indices outside the bar are clamped and the right pin is never left of the
	 * left one.
	 */
	public void setRangeIndices(int left, int right) {
		leftIndex = clamp(left);
		rightIndex = Math.max(leftIndex, clamp(right));
		invalidate();
	}

	public int getRightIndex() {
		return rightIndex;
	}

	private int clamp(int index) {
		return Math.max(0, Math.min(index, tickCount - 1));
	}

	private float pinRadius() {
		return CommonUtils.dpToPx(12f, getContext());
	}

	private float barLeft() {
		return getPaddingLeft() + pinRadius();
	}

	private float barRight() {
		return getWidth() - getPaddingRight() - pinRadius();
	}

	private float xOf(int index) {
		if (tickCount <= 1) {
			return barLeft();
		}
		// With no padding, a 672 px wide view and a 36 px pin radius, the bar runs from 36 to 636;
		// of 61 ticks, index 30 sits at 36 + 600·30/60 = 336.
		return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
	}

	private int indexAt(float x) {
		if (tickCount <= 1 || barRight() <= barLeft()) {
			return 0;
		}
		// The inverse of xOf, rounded to the nearest tick: x = 346 gives 310/600·60 = 31, so index
		// 31; positions past the ends are clamped.
		return clamp(Math.round((x - barLeft()) / (barRight() - barLeft()) * (tickCount - 1)));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(CommonUtils.dpToPx(250f, getContext()), widthMeasureSpec);
		int height = resolveSize(CommonUtils.dpToPx(48f, getContext()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cy = getHeight() / 2f;
		paint.setStrokeWidth(CommonUtils.dpToPx(3f, getContext()));
		paint.setColor(Color.parseColor("#DDDDDD"));
		canvas.drawLine(barLeft(), cy, barRight(), cy, paint);
		paint.setColor(Color.parseColor("#9B7BD6"));
		canvas.drawLine(xOf(leftIndex), cy, xOf(rightIndex), cy, paint);
		canvas.drawCircle(xOf(leftIndex), cy, pinRadius(), paint);
		canvas.drawCircle(xOf(rightIndex), cy, pinRadius(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				getParent().requestDisallowInterceptTouchEvent(true);
				if (leftIndex == rightIndex) {
					// When the pins coincide, a touch left of them takes the left pin and any
					// other touch the right, so they can always be pulled apart. Otherwise the
					// nearer pin wins, and a tie goes to the left one.
					draggedPin = x < xOf(leftIndex) ? 1 : 2;
				} else {
					draggedPin = Math.abs(x - xOf(leftIndex)) <= Math.abs(x - xOf(rightIndex)) ? 1 : 2;
				}
				// The pin jumps to the touched tick at once, not only after a move.
				movePin(x);
				break;
			case MotionEvent.ACTION_MOVE:
				movePin(x);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				draggedPin = 0;
				break;
			default:
				break;
		}
		return true;
	}

	private void movePin(float x) {
		int index = indexAt(x);
		int newLeft = leftIndex;
		int newRight = rightIndex;
		if (draggedPin == 1) {
			// Stopping at the other pin keeps leftIndex ≤ rightIndex during a drag.
			newLeft = Math.min(index, rightIndex);
		} else if (draggedPin == 2) {
			newRight = Math.max(index, leftIndex);
		}
		// The listener fires only on a real change, so moves within one tick make no calls.
		if (newLeft != leftIndex || newRight != rightIndex) {
			leftIndex = newLeft;
			rightIndex = newRight;
			invalidate();
			if (listener != null) {
				listener.onRangeBarChanged(this, leftIndex, rightIndex);
			}
		}
	}
}
