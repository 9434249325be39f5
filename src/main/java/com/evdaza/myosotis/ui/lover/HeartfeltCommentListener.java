/*
 * Forwards comment events from a heartfelt row's CommentLayout: a comment view selection goes to
 * showCommentActions with the row position, and a selected comment opens text actions for its text
 * and id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class HeartfeltCommentListener implements PostsCommentListener {
	final LoverPostsAdapter adapter;
	final int position;
	HeartfeltCommentListener(LoverPostsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCommentViewSelected(PostsListComments comment, View v, int action) {
		adapter.activity.showCommentActions(position, comment, v, action);
	}

	@Override
	public void onCommentSelected(PostsListComments comment) {
		adapter.activity.showTextActions(comment.text, comment.id);
	}
}
