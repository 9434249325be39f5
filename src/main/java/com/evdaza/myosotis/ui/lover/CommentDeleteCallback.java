/*
 * Applies a confirmed comment deletion to the activity's post: comments_count drops by one, the
 * comment leaves the list, the holder for the post type is rebound and commentPosted is set. A
 * failure only toasts the server's message. Everything is reached through the
 * CommentMenuDialogListener that started the request.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 删除评论的结果回调
 */
class CommentDeleteCallback extends ApiRequest<BaseBean> {
    final CommentMenuDialogListener parent;

    CommentDeleteCallback(CommentMenuDialogListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);

        parent.activity.post.setComments_count(parent.activity.post.comments_count - 1);
        // targetId is passed to remove as an int, so it acts as an index into the comment list.
        parent.activity.post.getComments().remove(parent.targetId);
        if (parent.activity.post.type == 1) {
            parent.activity.textPostViewHolder.bindComments(parent.activity.post);
        } else if (parent.activity.post.type == 2) {
            parent.activity.imagePostViewHolder.refreshComments(parent.activity.post);
        } else {
            parent.activity.postViewHolder.bindComments(parent.activity.post);
            parent.activity.postViewHolder.commentText.setText(parent.activity.post.comments_count > 0 ? String.valueOf(parent.activity.post.comments_count) : "评论");
        }
        // Set only on success, so a failed delete leaves the flag as it was.
        parent.activity.commentPosted = true;
    }

    @Override
    protected void onFailure(int errCode, String errMessage) {
        super.onFailure(errCode, errMessage);

        CommonUtils.showShortToast(parent.activity, errMessage);
    }
}
