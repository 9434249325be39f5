package com.evdaza.myosotis.ui.lover;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

/**
 * Load-more for the lover room list: asks for the next page of rooms.
 */
class LoverListLoadMoreListener implements ListStateListener {

    final LoverListFragment fragment;

    LoverListLoadMoreListener(LoverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean loadmore) {
        fragment.fetchApplies(false);
    }
}
