/*
 * Handles taps on the comments under one post row of the school content list. Tapping one of your
 * own comments opens a copy/delete menu handled by CommentActionListener. Tapping someone else's
 * sets the activity up to reply to that comment, then scrolls the tapped view. A separate
 * selection callback opens a copy/report menu handled by CommentMenuListener.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class CommentClickListener implements PostsCommentListener {
	final PostsListAdapter adapter;
	final int position;

	CommentClickListener(PostsListAdapter postsListAdapter, int position) {
		this.adapter = postsListAdapter;
		this.position = position;
	}

	@Override
	public void onCommentViewSelected(final PostsListComments comment,
			final View view, final int index) {
		SchoolContentActivity ac = this.adapter.activity;
		long userid = comment.user_id;
		// A comment counts as your own when its user_id equals the signed-in user id from
		// UserSession.
		if (userid == UserSession.getInstance().getUserId()) {
			CharSequence[] reportTypes = new CharSequence[] { "复制", "删除" };
			Dialog reportTypeDialog = new AlertDialog.Builder(ac)
					.setItems(
							reportTypes,
							new CommentActionListener(this, comment, index))
					.create();
			reportTypeDialog.setCanceledOnTouchOutside(true);
			reportTypeDialog.show();
		} else {
			// selectedPosition and replyComment on the activity are set only when a chat tool
			// exists, but the delayed scroll below is posted either way.
			if (ac.chatTool != null) {
				ac.selectedPosition = this.position;
				ac.replyComment = comment;
				ac.chatTool.setInputHint("回复" + comment.nickname
						+ ":");
				ac.chatToolContainer.setVisibility(View.VISIBLE);
			}
			// ScrollToViewRunnable runs 300 ms later on the chat container's handler, after the
			// visibility change above has been requested.
			ac.chatToolContainer.postDelayed(new ScrollToViewRunnable(this, view), 300);
		}
	}

	@Override
	public void onCommentSelected(PostsListComments comment) {
		CharSequence[] reportTypes = new CharSequence[] { "复制", "举报" };
		Dialog reportTypeDialog = new AlertDialog.Builder(
				this.adapter.activity).setItems(reportTypes,
				new CommentMenuListener(this, comment)).create();
		reportTypeDialog.setCanceledOnTouchOutside(true);
		reportTypeDialog.show();
	}
}
