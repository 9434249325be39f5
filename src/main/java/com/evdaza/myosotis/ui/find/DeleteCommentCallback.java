/*
 * Completes deleting one of the user's comments. On success it lowers comments_count by one,
 * removes the entry at the position kept by CommentMenuClickListener, rebinds the normal comment
 * list for posts whose type is not 6, and sets dataChanged. On failure it only shows the server
 * message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeleteCommentCallback extends ApiRequest<BaseBean> {
	final CommentMenuClickListener parent;
	DeleteCommentCallback(CommentMenuClickListener listener, Context context) {
		super(context);
		this.parent = listener;
	}

	@Override
	protected void onSuccess(BaseBean result) {
		super.onSuccess(result);
		parent.parent.activity.post.setComments_count(parent.parent.activity.post.comments_count - 1);
		parent.parent.activity.post.getComments().remove(parent.position);
		if (parent.parent.activity.post.type != 6) {
			parent.parent.activity.normalPostView.bindComments(parent.parent.activity.post);
		}
		parent.parent.activity.dataChanged = true;
	}

	@Override
	protected void onFailure(int code, String message) {
		super.onFailure(code, message);
		CommonUtils.showShortToast(parent.parent.activity, message);
	}
}
