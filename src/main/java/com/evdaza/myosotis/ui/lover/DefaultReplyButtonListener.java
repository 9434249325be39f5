/*
 * Opens the comment input for this row, passing the holder's itemLine view to showCommentInput
 * along with the row position.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class DefaultReplyButtonListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final int position;
	final FriendsCircleItemView holder;
	DefaultReplyButtonListener(LoverPostsAdapter adapter, int position, FriendsCircleItemView holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showCommentInput(position, holder.itemLine);
	}
}
