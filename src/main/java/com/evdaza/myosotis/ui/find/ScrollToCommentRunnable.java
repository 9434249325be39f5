package com.evdaza.myosotis.ui.find;

import android.view.View;

class ScrollToCommentRunnable implements Runnable {
	final CommentItemListener parent;
	final View view;

	ScrollToCommentRunnable(CommentItemListener listener, View view) {
		this.parent = listener;
		this.view = view;
	}

	@Override
	public void run() {
		// Scroll so that the bottom of the tapped comment sits just above the chat container
		int[] location = new int[2];
		parent.activity.chatContainer.getLocationOnScreen(location);
		int top = location[1];
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		int viewBottom = viewLocation[1];
		// viewBottom holds the top edge. Example: top 500 plus height 120 minus container 560
		// gives 60.
		int delta = viewBottom - top + view.getMeasuredHeight();
		parent.activity.listFragment.getListView().smoothScrollBy(delta, 200);
	}
}
