package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

/**
 * Report or delete for task rows: passes position, author id and post id to showPostActions.
 */
class TaskReportClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final int position;
	final PostsListData data;

	TaskReportClickListener(LoverPostsAdapter adapter, int position, PostsListData data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showPostActions(position, data.user.id, data.id);
	}
}
