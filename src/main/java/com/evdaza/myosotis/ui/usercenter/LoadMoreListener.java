/*
 * Passes the list's load-more event to LoveLetterListFragment.loadLetters(false), which requests
 * the next page starting at the adapter's current count.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class LoadMoreListener implements ListStateListener {

    final LoveLetterListFragment fragment;

    LoadMoreListener(LoveLetterListFragment loveletterlistfragment) {
        fragment = loveletterlistfragment;
    }

    @Override
    public void onLoadMore(AbsListView abslistview, boolean flag) {
        fragment.loadLetters(false);
    }
}
