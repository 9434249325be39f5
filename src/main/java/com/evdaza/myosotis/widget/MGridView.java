/*
 * GridView that measures itself at the height of all its rows rather than at a bounded height.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MGridView extends GridView {

	public MGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MGridView(Context context) {
		super(context);
	}
	
	public MGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with an unbounded height so that all rows are shown
		int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 keeps the size within the bits MeasureSpec leaves for it, clear
		// of the two mode bits.
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
	
}
