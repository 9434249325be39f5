/*
 * Moves one card with the finger. On release it either flies the card off to the side it was
 * dragged past, springs it back, or reports a click to the SwipeFlingAdapterView. All drags and
 * animations are measured from the card's position when the listener was created. busy is set from
 * a down or an exit until the spring-back, or until the exit ends and calls parent.onCardExited.
 */
package com.evdaza.myosotis.widget.swipefling;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the top card of a SwipeFlingAdapterView. Released past a quarter of the card width it
 * flies off to that side; a tap counts as a click; anything else springs back.
 */
public class FlingCardListener implements View.OnTouchListener {

	private static final float MAX_ROTATION = 15f;

	final SwipeFlingAdapterView parent;
	final View card;
	final Object dataObject;
	private final float originX;
	private final float originY;
	private float downRawX;
	private float downRawY;
	boolean busy;

	FlingCardListener(SwipeFlingAdapterView parent, View card, Object dataObject) {
		this.parent = parent;
		this.card = card;
		this.dataObject = dataObject;
		this.originX = card.getX();
		this.originY = card.getY();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!parent.touchEnabled) {
			return false;
		}
		// Measured from the last down; on the down event itself these values are stale and unused.
		float dx = event.getRawX() - downRawX;
		float dy = event.getRawY() - downRawY;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downRawX = event.getRawX();
				downRawY = event.getRawY();
				busy = true;
				view.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				card.setX(originX + dx);
				card.setY(originY + dy);
				// A 50 px drag on a 400 px card tilts it 15·50/400 ≈ 1.9°; max(1, …) avoids
				// dividing by zero before layout.
				card.setRotation(MAX_ROTATION * dx / Math.max(1, card.getWidth()));
				if (parent.flingListener != null) {
					// Reports the drag as a fraction of a quarter card width, clamped to −1..1: 50
					// px on a 400 px card is 0.5, and ±1 matches the exit threshold.
					parent.flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / Math.max(1, card.getWidth() / 4f))));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				int slop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
				if (dx > card.getWidth() / 4f) {
					exit(false);
				} else if (dx < -card.getWidth() / 4f) {
					exit(true);
				} else {
					resetCard();
					// Only an up within the touch slop on both axes counts as a click; a cancel
					// never does.
					if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) < slop
							&& Math.abs(dy) < slop) {
						parent.onTopCardClicked();
					}
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void resetCard() {
		busy = false;
		card.animate().x(originX).y(originY).rotation(0).setDuration(200).start();
		if (parent.flingListener != null) {
			parent.flingListener.onScroll(0f);
		}
	}

	public void swipeLeft() {
		exit(true);
	}

	public void swipeRight() {
		exit(false);
	}

	private void exit(final boolean left) {
		busy = true;
		float width = Math.max(card.getWidth(), parent.getWidth());
		card.animate().x(left ? originX - 2 * width : originX + 2 * width)
				.rotation(left ? -MAX_ROTATION : MAX_ROTATION)
				.setDuration(200)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						busy = false;
						parent.onCardExited(FlingCardListener.this, left);
					}
				}).start();
	}
}
