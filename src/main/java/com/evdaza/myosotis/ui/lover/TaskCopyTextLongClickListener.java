/*
 * Long press on a gift row's content opens text actions for the post text with -1 as the id, and
 * leaves the long press unconsumed by returning false.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class TaskCopyTextLongClickListener implements View.OnLongClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;

	TaskCopyTextLongClickListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.activity.showTextActions(data.text, -1);
		return false;
	}
}
