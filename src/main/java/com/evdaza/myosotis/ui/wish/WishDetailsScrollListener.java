/*
 * Load-more hook for the details list. Each trigger asks WishDetailsActivity for the next support
 * page with loadSupportList(false), ignoring last.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class WishDetailsScrollListener implements ListStateListener {

	final WishDetailsActivity activity;

	WishDetailsScrollListener(WishDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(AbsListView view, boolean last) {
		activity.loadSupportList(false);
	}
}
