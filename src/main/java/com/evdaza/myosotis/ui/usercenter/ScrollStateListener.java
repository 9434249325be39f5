/*
 * Each load-more event asks the fragment for the next friendship page with refresh false, so the
 * results are appended. The view and isLoad arguments are unused.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class ScrollStateListener implements ListStateListener {

    final FriendshipListFragment owner;

    ScrollStateListener(FriendshipListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(AbsListView absListView, boolean isLoad) {
        owner.loadFriendships(false);
    }
}
