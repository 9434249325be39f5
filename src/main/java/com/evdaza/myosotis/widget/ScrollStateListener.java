package com.evdaza.myosotis.widget;

/**
 * Receives the scroll state of a GXListView (AbsListView.OnScrollListener SCROLL_STATE_*).
 */
public interface ScrollStateListener {
	void onStatusChanged(int status);
}
