/*
 * Reacts to comment selection on the post details screen. A plain selection offers copy and report
 * through CommentReportMenuListener. A selection that carries the view and list position offers
 * copy and delete for the user's own comment, through CommentMenuClickListener, or else starts a
 * reply.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListComments;

class CommentItemListener implements PostsCommentListener {
	final PostDetailsActivity activity;

	CommentItemListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCommentSelected(PostsListComments comment) {
		// Item 0 copies and item 1 reports, and a touch outside closes the dialog.
		Dialog dialog = new AlertDialog.Builder(activity).setItems(new CharSequence[]{"复制", "举报"}, new CommentReportMenuListener(this, comment)).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onCommentViewSelected(PostsListComments comment, View view, int position) {
		// Own comments can be copied or deleted, others are replied to
		if (comment.user_id == UserSession.getInstance().getUserId()) {
			CharSequence[] items = {"复制", "删除"};
			Dialog dialog = new AlertDialog.Builder(activity).setItems(items, new CommentMenuClickListener(this, comment, position)).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		} else {
			if (activity.chatTool != null) {
				activity.replyComment = comment;
				activity.chatTool.setInputHint("回复" + comment.nickname + ":");
			}
			activity.chatContainer.setVisibility(View.VISIBLE);
			// The scroll waits 200 ms so that the container just made visible has been laid out
			// before ScrollToCommentRunnable reads screen positions.
			activity.chatContainer.postDelayed(new ScrollToCommentRunnable(this, view), 200L);
		}
	}
}
