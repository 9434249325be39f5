/*
 * Draws an on/off switch from a thumb position between 0 (off) and 1 (on). That position is kept
 * apart from the checked flag, so it can lag behind the flag while animating or follow a finger.
 * setChecked and the end of a drag set animationTarget, and doAnimation steps thumbPosition toward
 * it. onDraw reads only thumbPosition, so the track colour and the thumb move together.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * On/off switch drawn as a rounded track with a round thumb. A tap toggles it, a drag moves the
 * thumb and sets the side it is released on; the thumb then slides to its place.
 */
public class SwitchButton extends CompoundButton {

	/**
	 * Set when an animation frame is requested and cleared by doAnimation on reaching the target;
	 * setChecked skips requesting another frame while it is set.
	 */
	boolean animating;
	/** Thumb position: 0 off, 1 on. */
	private float thumbPosition;
	private float animationTarget;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private float touchDownX;
	private float touchDownPosition;
	private boolean dragging;

	public SwitchButton(Context context) {
		super(context);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setClickable(true);
		// The button drawable and background are removed because onDraw paints the whole control.
		setButtonDrawable(null);
		setBackgroundDrawable(null);
		thumbPosition = isChecked() ? 1f : 0f;
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		animationTarget = checked ? 1f : 0f;
		// Before the view is attached or laid out, the thumb jumps straight to its side instead of
		// animating.
		if (getWindowToken() == null || getWidth() == 0) {
			thumbPosition = animationTarget;
			invalidate();
		} else if (!animating) {
			animating = true;
			AnimationScheduler.requestAnimationFrame(new SwitchDelayedRunnable(this));
		}
	}

	/**
	 * One animation step: moves the thumb toward the checked side and stops there.
	 */
	void doAnimation() {
		// From 0 toward 1 the thumb passes 0.15, 0.30 … 0.90; the remaining 0.10 is within one
		// step, so it snaps to 1 and the animation ends on the seventh step.
		float step = 0.15f;
		if (Math.abs(animationTarget - thumbPosition) <= step) {
			thumbPosition = animationTarget;
			animating = false;
		} else {
			thumbPosition += animationTarget > thumbPosition ? step : -step;
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// How far the thumb centre can move, which is the width less one thumb diameter: 150 − 90
		// = 60 px.
		float travel = getWidth() - getHeight();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = event.getX();
				touchDownPosition = thumbPosition;
				dragging = false;
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getX() - touchDownX;
				if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					dragging = true;
				}
				if (dragging && travel > 0) {
					// With 60 px of travel, dragging 30 px right from off gives 0.5; the value is
					// kept within 0..1.
					thumbPosition = Math.max(0f, Math.min(1f, touchDownPosition + dx / travel));
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					// Released at or past halfway means on. If that matches the current state,
					// only the thumb is animated back; otherwise the change is posted as a
					// SwitchCheckRunnable.
					boolean checked = thumbPosition >= 0.5f;
					if (checked == isChecked()) {
						animationTarget = checked ? 1f : 0f;
						animating = true;
						AnimationScheduler.requestAnimationFrame(new SwitchDelayedRunnable(this));
					} else {
						post(new SwitchCheckRunnable(this, checked));
					}
				} else {
					post(new SwitchClickRunnable(this));
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// Re-applying the current state sends a dragged thumb back to its side.
				setChecked(isChecked());
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(CommonUtils.dpToPx(50f, getContext()), widthMeasureSpec);
		int height = resolveSize(CommonUtils.dpToPx(30f, getContext()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2f;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.parseColor("#DDDDDD"));
		rect.set(0, 0, width, height);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(Color.parseColor("#9B7BD6"));
		// The on colour fades in over the grey track with alpha proportional to the position: 0.5
		// gives 127.
		paint.setAlpha((int) (255 * thumbPosition));
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setAlpha(255);
		paint.setColor(Color.WHITE);
		float inset = CommonUtils.dpToPx(2f, getContext());
		// The thumb centre runs from radius to width − radius: in a 150×90 view it is at 45 when
		// off and 105 when on.
		float cx = radius + (width - height) * thumbPosition;
		canvas.drawCircle(cx, radius, radius - inset, paint);
	}
}
