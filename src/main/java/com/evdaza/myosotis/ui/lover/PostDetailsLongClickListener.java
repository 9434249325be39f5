/*
 * Long-press handler that opens the comment menu for the post's own text, with -1 in place of a
 * comment id. Returning false leaves the event unconsumed.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class PostDetailsLongClickListener implements View.OnLongClickListener {
	final LoverPostDetailsActivity activity;

	PostDetailsLongClickListener(LoverPostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.showCommentMenu(activity.post.text, -1);
		return false;
	}
}
