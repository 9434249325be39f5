package com.evdaza.myosotis.widget;

import android.widget.AbsListView;

/**
 * Load-more callback of a GXListView: bottom is true at the end of the list and false at the top.
 */
public interface ListStateListener {
	void onLoadMore(AbsListView view, boolean bottom);
}
