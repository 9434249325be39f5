/*
 * Opens the comment input on the post details screen when the button is clicked.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class CommentBoxButtonListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	CommentBoxButtonListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCommentInput();
	}
}
