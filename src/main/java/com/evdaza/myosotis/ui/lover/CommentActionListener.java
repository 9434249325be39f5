/*
 * Forwards comment events from the post details comment list to LoverPostDetailsActivity. A
 * selection with a view and position opens comment actions. A plain selection opens the menu for
 * that comment's text and id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class CommentActionListener implements PostsCommentListener {
	final LoverPostDetailsActivity activity;

	CommentActionListener(LoverPostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentViewSelected(PostsListComments comment, View view, int pos) {
		activity.showCommentActions(comment, view, pos);
	}

	@Override
	public void onCommentSelected(PostsListComments comment) {
		activity.showCommentMenu(comment.text, comment.id);
	}

}
