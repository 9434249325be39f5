/*
 * Opens the post actions for a heartfelt row, passing the row position, the author's id and the
 * post id to showPostActions; the row labels this view delete or report by ownership.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ReportOrDeleteClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final int position;
	final PostsListData data;

	ReportOrDeleteClickListener(LoverPostsAdapter adapter, int position, PostsListData data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showPostActions(position, data.user.id, data.id);
	}
}
