/*
 * Opens the user center for the post; the adapter attaches it to a task row's nickname view.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class TaskAvatarClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;
	TaskAvatarClickListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openUserCenter(data);
	}
}
