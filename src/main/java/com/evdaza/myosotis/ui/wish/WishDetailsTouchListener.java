/*
 * On every touch action except cancel, hides the chat input panels and removes commentLayout from
 * the layout.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.MotionEvent;
import android.view.View;

class WishDetailsTouchListener implements View.OnTouchListener {

	final WishDetailsActivity activity;

	WishDetailsTouchListener(WishDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_CANCEL) {
			activity.chatTool.hideInputPanels();
			activity.commentLayout.setVisibility(View.GONE);
		}
		// Returning false lets the view keep handling the touch, such as a scroll.
		return false;
	}
}
