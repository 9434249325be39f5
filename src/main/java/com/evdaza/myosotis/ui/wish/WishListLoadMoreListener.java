/*
 * Load-more hook for WishListFragment. Each trigger calls loadData(false), which requests the page
 * at the adapter's current offset without clearing rows.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class WishListLoadMoreListener implements ListStateListener {

	final WishListFragment fragment;

	WishListLoadMoreListener(WishListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(AbsListView view, boolean last) {
		fragment.loadData(false);
	}
}
