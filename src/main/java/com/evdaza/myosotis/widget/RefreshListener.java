package com.evdaza.myosotis.widget;

/**
 * Called when the pull-to-refresh header of a GXListView is released past its threshold.
 */
public interface RefreshListener {
	void onRefresh(GXListView listView);
}
