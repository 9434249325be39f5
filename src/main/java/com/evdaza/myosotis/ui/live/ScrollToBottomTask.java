/*
 * Runnable that CommentClickListener posts to the scroll view; it scrolls the activity's scroll
 * view to its bottom, reaching the activity through the listener.
 */
package com.evdaza.myosotis.ui.live;

import android.widget.ScrollView;

class ScrollToBottomTask implements Runnable {
	ScrollToBottomTask(final CommentClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		clickListener.activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}

	final CommentClickListener clickListener;
}
