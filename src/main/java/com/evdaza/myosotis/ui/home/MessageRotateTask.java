/*
 * Repeating runnable: each run shows the next header message and posts itself again on the
 * fragment's handler after 6000 ms. Removing pending callbacks first keeps only one copy queued.
 */
package com.evdaza.myosotis.ui.home;

class MessageRotateTask implements Runnable {
	final HomeTabFragment homeFragment;

	MessageRotateTask(HomeTabFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public void run() {
		homeFragment.rotateMessage();
		homeFragment.handler.removeCallbacks(homeFragment.messageRotator);
		homeFragment.handler.postDelayed(homeFragment.messageRotator, 6000);
	}
}
