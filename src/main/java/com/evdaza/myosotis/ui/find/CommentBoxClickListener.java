/*
 * Clicking the comment box opens the comment input on the post details screen.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class CommentBoxClickListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	CommentBoxClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCommentInput();
	}
}
