package com.evdaza.myosotis.widget;

import android.widget.AbsListView;

/**
 * Pull-to-refresh callback of a GXListFragment: the list was pulled down and should reload its
 * first page.
 */
public interface LoadMoreListener {
	void onRefresh(AbsListView listView);
}
