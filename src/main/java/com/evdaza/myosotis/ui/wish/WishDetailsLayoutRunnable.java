/*
 * Shows lookAllView only when contentView's text wraps to three or more lines, and makes the
 * activity its click handler.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;

class WishDetailsLayoutRunnable implements Runnable {

	final WishDetailsLoadCallback callback;

	WishDetailsLayoutRunnable(WishDetailsLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// This runs through post so the text is laid out first; before layout, getLineCount
		// returns 0.
		callback.activity.lookAllView.setVisibility(callback.activity.contentView.getLineCount() >= 3 ? View.VISIBLE : View.GONE);
		callback.activity.lookAllView.setOnClickListener(callback.activity);
	}
}
