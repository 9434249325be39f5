/*
 * Load-more handler for the space post list that fetches the next page with loadPosts(false). The
 * isTop flag is never consulted.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class SpaceScrollListener implements ListStateListener {
	final LoverSpaceActivity activity;

	SpaceScrollListener(LoverSpaceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore(AbsListView absListView, boolean isTop) {
		activity.loadPosts(false);
	}
}
