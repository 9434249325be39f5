/*
 * When the list asks for more items, it calls RewardListFragment's loadBills with false to fetch
 * further bills.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class LoadMoreScrollListener implements ListStateListener {
    @Override
    public void onLoadMore(AbsListView absListView, boolean dataLoaded) {
        host.loadBills(false);
    }

    LoadMoreScrollListener(RewardListFragment host) {
        super();

        this.host = host;
    }

    final RewardListFragment host;
}
