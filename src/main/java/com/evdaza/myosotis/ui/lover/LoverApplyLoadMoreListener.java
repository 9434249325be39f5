/*
 * Bridges the list's load-more callback to LoverApplyActivity.loadApplies, always passing false;
 * the view and loadmore arguments are ignored.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class LoverApplyLoadMoreListener implements ListStateListener {

    final LoverApplyActivity activity;

    LoverApplyLoadMoreListener(LoverApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean loadmore) {
        activity.loadApplies(false);
    }

}
