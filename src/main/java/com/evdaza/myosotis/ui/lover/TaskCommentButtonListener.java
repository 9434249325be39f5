/*
 * Tapping a task row's comment text opens the comment input for that row, passing the holder's
 * lineView along with the position.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class TaskCommentButtonListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final int position;
	final LoverTaskItemHolder holder;

	TaskCommentButtonListener(LoverPostsAdapter adapter, int position, LoverTaskItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		//评论
		adapter.activity.showCommentInput(position, holder.lineView);
	}
}
