/*
 * Load-more callback that HomeRecommendRequest attaches to the list only while more pages remain.
 * It requests the next page without a refresh when the adapter's page-number slot, which holds
 * is_last_page, reads 0.
 */
package com.evdaza.myosotis.ui.home;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class ScrollStateListener implements ListStateListener {
	final HomeTabFragment homeFragment;

	ScrollStateListener(HomeTabFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void onLoadMore(AbsListView view, boolean shouldAttemptToLoadMore) {
		// Checked even though the listener is detached on the last page, so a call that is already
		// under way still fetches nothing.
		if (homeFragment.recommendAdapter.getPageNumber() == 0) {
			homeFragment.loadRecommend(false);
		}
	}
}
