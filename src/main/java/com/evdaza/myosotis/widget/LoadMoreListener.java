package com.evdaza.myosotis.widget;

import android.widget.AbsListView;

/**
 * Pull-to-refresh callback of a GXListFragment. Screens implement it under either name; each
 * default hands over to the other, so an implementer overrides exactly one of them.
 */
public interface LoadMoreListener {
	default void onRefresh(AbsListView listView) {
		onLoadMore(listView);
	}

	default void onLoadMore(AbsListView listView) {
		onRefresh(listView);
	}
}
