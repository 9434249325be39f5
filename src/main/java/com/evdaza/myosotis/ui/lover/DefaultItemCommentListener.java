/*
 * Routes comment events from a default-layout row to the activity: a selected comment view goes to
 * showCommentActions with this row's position, and a selected comment shows text actions with its
 * text and id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class DefaultItemCommentListener implements PostsCommentListener {
	final LoverPostsAdapter adapter;
	final int position;
	DefaultItemCommentListener(LoverPostsAdapter adapter, int position) {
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
