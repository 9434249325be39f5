package com.evdaza.myosotis.widget;

/**
 * Pull-to-refresh callback of a GXListFragment (see LoadMoreListener).
 */
public interface OnLoadMoreListener extends LoadMoreListener {
}
