/*
 * Load-more hook for MyWishActivity's list: each trigger calls loadGiftList(false) for the next
 * page, ignoring the reset flag.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class WishScrollListener implements ListStateListener {

	final MyWishActivity activity;

	WishScrollListener(MyWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore(AbsListView listView, boolean reset) {
		activity.loadGiftList(false);
	}
}
