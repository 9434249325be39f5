/*
 * Handles the copy/delete menu for the user's own comment. Item 1 sends a delete request for the
 * comment id, and on success DeleteCommentCallback uses the stored position to drop the comment
 * locally. Item 0 copies the text and confirms with a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentMenuClickListener implements DialogInterface.OnClickListener {
	final PostsListComments comments;
	final CommentItemListener parent;
	/**
	 * List index of the comment, used after a successful delete to remove the same entry from the
	 * post's comments.
	 */
	final int position;

	CommentMenuClickListener(CommentItemListener listener, PostsListComments comment, int position) {
		parent = listener;
		comments = comment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		switch (i) {
			case 1:
				ApiRequest<BaseBean> request = new DeleteCommentCallback(this, parent.activity);
				RequestParams params = new RequestParams();
				params.putInt("id", comments.id);
				request.request("/v1/comments/delete", params, parent.activity, "正在删除中...");
				break;
			case 0:
				CommonUtils.copyToClipboard(parent.activity, comments.text);
				CommonUtils.showShortToast(parent.activity, "已复制");
				break;
			default:
				break;
		}
	}
}
