/*
 * Calls loadSchoolContent(false) whenever the list signals load-more; the isEnd flag is ignored.
 */
package com.evdaza.myosotis.ui.home;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class HomeScrollEndListener implements ListStateListener {

    final KnowFragment fragment;

    HomeScrollEndListener(KnowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(AbsListView listView, boolean isEnd) {
        fragment.loadSchoolContent(false);
    }
}
