/*
 * Forwards comment events from a task row: a comment view selection goes to showCommentActions
 * with this row's position and the chosen action, and a selected comment opens text actions for
 * its text and id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class TaskItemCommentListener implements PostsCommentListener {
	final LoverPostsAdapter adapter;
	final int position;

	TaskItemCommentListener(LoverPostsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCommentViewSelected(final PostsListComments data, View v, final int action) {
		adapter.activity.showCommentActions(position, data, v, action);
	}

	@Override
	public void onCommentSelected(final PostsListComments comment) {
		adapter.activity.showTextActions(comment.text, comment.id);
	}
}
