/*
 * Requests the next page of friendships when the list reaches its end, passing false so
 * FriendshipsCallback appends instead of clearing.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.AbsListView;

import com.evdaza.myosotis.widget.ListStateListener;

class LoadMoreListener2 implements ListStateListener {
	final VisitorsActivity activity;

	LoadMoreListener2(VisitorsActivity ac) {
		activity = ac;
	}

	@Override
	public void onLoadMore(AbsListView absListView, boolean flag) {
		activity.loadFriendships(false);
	}
}
