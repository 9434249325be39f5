/*
 * Runnable posted once from onActivityCreated that shows the refresh spinner and starts the load
 * of user info, then recommendations.
 */
package com.evdaza.myosotis.ui.home;

class InitialLoadTask implements Runnable {
	final HomeTabFragment homeFragment;

	InitialLoadTask(HomeTabFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void run() {
		homeFragment.listFragment.getRefreshLayout().setRefreshing(true);
		homeFragment.loadUserInfo();
	}
}
