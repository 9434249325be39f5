/*
 * Scrolls WishDetailsActivity's list so that anchorView's top lines up with the top of
 * commentLayout, comparing their on-screen positions.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;

class ScrollToViewRunnable implements Runnable {

	final WishDetailsActivity activity;
	final View anchorView;

	ScrollToViewRunnable(WishDetailsActivity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	public void run() {
		int[] containerLocation = new int[2];
		activity.commentLayout.getLocationOnScreen(containerLocation);
		int containerTop = containerLocation[1];
		int[] anchorLocation = new int[2];
		anchorView.getLocationOnScreen(anchorLocation);
		int itemTop = anchorLocation[1];
		// Example: an anchor top at y 900 and a commentLayout top at y 600 give a 300 px scroll
		// over 300 ms. A negative gap scrolls the other way.
		activity.listFragment.getListView().smoothScrollBy((itemTop - containerTop), 300);
	}
}
