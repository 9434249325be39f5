/*
 * Receives the server's answer to creating a comment on a post in SchoolContentActivity's list. On
 * success it marks the post at itemPosition as commented and refreshes the adapter. When the
 * response carries a positive chat_id, it also sends the comment text as a private message to the
 * given user through KnowFragment. On failure it rolls back the list state as the existing comment
 * describes.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.ui.home.KnowFragment;
import com.evdaza.myosotis.util.CommonUtils;

class CommentCreateCallback extends ApiRequest<CommentsCreate> {
	final SchoolContentActivity activity;
	final int index;
	final int itemPosition;
	final int position;
	final String content;
	final User user;

	CommentCreateCallback(SchoolContentActivity ac, Context context,
			int index, int position, String content, User user) {
		super(context);
		this.activity = ac;
		this.index = index;
		this.position = position;
		this.content = content;
		this.user = user;
		// itemPosition holds the same value as position, and it is the field both callbacks use to
		// find the post in the adapter.
		this.itemPosition = position;
	}

	@Override
	protected void onSuccess(CommentsCreate data) {
		super.onSuccess(data);
		((PostsListData) this.activity.adapter.getItem(this.itemPosition))
				.setIs_comment(1);
		this.activity.adapter.notifyChanged();
		long chatId = data.data.chat_id;
		// When chat_id is 0 or below, no private message is sent.
		if (chatId > 0) {
			KnowFragment.sendPrivateMessage(this.content, chatId, this.user);
		}
	}

	@Override
	protected void onFailure(int errcode, String msg) {
		super.onFailure(errcode, msg);
		// Skipped once the activity is finishing. Otherwise it lowers the comment count by one,
		// clears the flag of the post at itemPosition, and then shows the error.
		if (!this.activity.isFinishing()) {
			((PostsListData) this.activity.adapter
					.getItem(this.itemPosition))
					.setComments_count(((PostsListData) this.activity.adapter
							.getItem(this.itemPosition))
							.comments_count - 1);
			((PostsListData) this.activity.adapter
					.getItem(this.itemPosition)).setIs_comment(0);
			this.activity.adapter.notifyChanged();
			CommonUtils.showShortToast(this.activity, msg);
		}
	}
}
