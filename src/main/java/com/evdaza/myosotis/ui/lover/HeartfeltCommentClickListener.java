/*
 * Tapping a heartfelt row's comment count opens the comment input for that row, passing the
 * holder's lineView to showCommentInput.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class HeartfeltCommentClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final int position;
	final HeartfeltViewHolder holder;
	HeartfeltCommentClickListener(LoverPostsAdapter adapter, int position, HeartfeltViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showCommentInput(position, holder.lineView);
	}
}
