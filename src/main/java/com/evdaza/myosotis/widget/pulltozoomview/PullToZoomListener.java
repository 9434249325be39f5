package com.evdaza.myosotis.widget.pulltozoomview;

import android.widget.AbsListView;

/**
 * Events of a PullToZoomListViewEx: a pull on the header starts, stretches it by offset pixels and
 * is released; plus the scroll events of its list.
 */
public interface PullToZoomListener extends AbsListView.OnScrollListener {
	void onZoomStart();

	void onZoomChanged(int offset);

	void onZoomReleased();
}
