package com.evdaza.myosotis.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows visibleItems rows with the current item in the middle between two lines.
 * Dragging up or down moves the current item one row per row height dragged.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int currentItem;
	private int visibleItems = 5;
	private final List<WheelChangedListener> changedListeners = new ArrayList<WheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/** Pixels the rows are dragged from their resting place; positive moves them down. */
	private float scrollOffset;
	private float lastTouchY;

	public WheelView(Context context) {
		super(context);
		init();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.parseColor("#CCCCCC"));
		linePaint.setStrokeWidth(CommonUtils.dpToPx(1f, getContext()));
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		scrollOffset = 0;
		invalidate();
	}

	public void addChangedListener(WheelChangedListener listener) {
		changedListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Out-of-range indices are clamped. Listeners hear only real changes.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelChangedListener listener : changedListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setWheelBackground(int resId) {
		setBackgroundResource(resId);
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		return CommonUtils.dpToPx(40f, getContext());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = resolveSize(CommonUtils.dpToPx(120f, getContext()), widthMeasureSpec);
		int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		int half = visibleItems / 2 + 1;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			if (i < 0 || i >= getItemsCount()) {
				continue;
			}
			float rowCenter = centerY + (i - currentItem) * itemHeight + scrollOffset;
			boolean selected = i == currentItem && Math.abs(scrollOffset) < itemHeight / 2f;
			textPaint.setColor(selected ? Color.BLACK : Color.GRAY);
			textPaint.setTextSize(CommonUtils.dpToPx(selected ? 18f : 15f, getContext()));
			float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(adapter.getItemText(i).toString(), centerX, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = event.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				scrollOffset += event.getY() - lastTouchY;
				lastTouchY = event.getY();
				while (scrollOffset > itemHeight / 2f && currentItem > 0) {
					scrollOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
					scrollOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scrollOffset = 0;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}
}
