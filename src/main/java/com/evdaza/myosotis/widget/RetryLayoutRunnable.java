package com.evdaza.myosotis.widget;

/**
 * Shows the list's empty view again once the list has been measured.
 */
class RetryLayoutRunnable implements Runnable {

	final GXListView listView;

	RetryLayoutRunnable(GXListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		if (listView.emptyView != null) {
			listView.showEmptyView(listView.emptyView);
		}
	}
}
