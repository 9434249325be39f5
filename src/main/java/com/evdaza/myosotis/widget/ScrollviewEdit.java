/*
 * Lets a multi-line text field scroll its own contents inside a ScrollView by blocking the
 * parent's touch interception for the length of each gesture. The parent must first be registered
 * with setParent_scrollview; until then touches get plain EditText handling.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * Multi-line EditText inside a ScrollView: while touched, the parent ScrollView is kept from
 * intercepting, so the text itself scrolls.
 */
public class ScrollviewEdit extends EditText {

	private ScrollView parentScrollview;

	public ScrollviewEdit(Context context) {
		super(context);
	}

	public ScrollviewEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollviewEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParent_scrollview(ScrollView parentScrollview) {
		this.parentScrollview = parentScrollview;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (parentScrollview != null) {
			int action = event.getActionMasked();
			// Blocking is on from the down event through every move and is lifted on up or cancel,
			// so the ScrollView can scroll again once the finger lifts.
			parentScrollview.requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.onTouchEvent(event);
	}
}
