/*
 * TextView that behaves as if it were always focused: isFocused always returns true and focus
 * changes are ignored, so a marquee set on it keeps running.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Always report focus so that the marquee keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * super is not called, so TextView's own focus handling never runs.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,Rect previouslyFocusedRect) {
		//do nothing
	}

}
