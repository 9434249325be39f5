/*
 * Forwards each load-more signal to the activity as a non-refresh friendship load, which appends
 * the next page; isOnTop is ignored.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class FriendshipLoadMoreListener implements ListStateListener {

    final MyLoveTreeActivity activity;

    FriendshipLoadMoreListener(MyLoveTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(AbsListView view, boolean isOnTop) {
        activity.loadFriendships(false);
    }
}
