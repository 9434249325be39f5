/*
 * Handles the server's answer to posting a comment on the post held by LoverPostDetailsActivity.
 * Both paths expect the post's comment list to already hold an entry at the given position. On
 * success that entry is swapped for the comment the server returned; on failure it is dropped and
 * comments_count is lowered by one. Either way the view holder matching the post type is rebound
 * to the post, and type 6 posts also get their apply button redrawn.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 评论帖子的回调
 */
class CommentCreateCallback extends ApiRequest<CommentsCreate> {

    final int position;
    final LoverPostDetailsActivity activity;
    /**
     * A copy of position; both are set once from the constructor argument and only savedPosition
     * is read below.
     */
    final int savedPosition;

    CommentCreateCallback(LoverPostDetailsActivity activity,
                          Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
        this.savedPosition = position;
    }

    @Override
    protected void onSuccess(CommentsCreate result) {
        super.onSuccess(result);
        PostsListComments item = result.data;
        // Removing and then adding at the same index replaces the entry in place, so the other
        // comments keep their order; comments_count is not changed on success.
        activity.post.getComments().remove(savedPosition);
        activity.post.getComments().add(savedPosition, item);

        // Type 6 goes to the activity holder, 1 to the text holder, 2 to the image holder, and any
        // other type to the generic holder, which also shows the count or the placeholder "评论"
        // when the count is 0.
        if (activity.post.type == 6) {
            activity.activityPostViewHolder.bindData(activity.post);
            // The poster never sees the button; INVISIBLE keeps its space in the layout.
            activity.activityPostViewHolder.applyButton.setVisibility(activity.post.user.id == UserSession.getInstance().getUserId() ?
                    View.INVISIBLE : View.VISIBLE);
            // Every branch reduces to one rule: enabled only when status is 0, the viewer is not
            // the poster and is_comment is 0; sub_type never changes the result.
            activity.activityPostViewHolder.applyButton.setEnabled(activity.post.status == 0 && activity.post.user.id != UserSession.getInstance().getUserId() ? activity.post.is_comment == 0 ? activity.post.sub_type == 6001 ? true : true : activity.post.sub_type == 6001 ? false : false : false);
            // Label trace: status 0, viewer not the poster, is_comment 1 and sub_type 6001 gives
            // "已接受"; the same with any other sub_type gives "已同意"; any nonzero status gives "已关闭".
            activity.activityPostViewHolder.applyButton.setText(activity.post.status == 0 ? activity.post.user.id == UserSession.getInstance().getUserId() ? "关闭" : activity.post.is_comment == 0 ? activity.post.sub_type == 6001 ? "接受礼物" : "同意赠送" : activity.post.sub_type == 6001 ? "已接受" : "已同意" : "已关闭");
        } else if (activity.post.type == 1) {
            activity.textPostViewHolder.bindComments(activity.post);
        } else if (activity.post.type == 2) {
            activity.imagePostViewHolder.refreshComments(activity.post);
        } else {
            activity.postViewHolder.bindComments(activity.post);
            activity.postViewHolder.commentText.setText(
                    activity.post.comments_count > 0 ? String.valueOf(activity.post.comments_count) : "评论");
        }

        if (activity.post.type == 6) {

            DialogParams dialogParams = new DialogParams();
            dialogParams.setTitle("提示");
            dialogParams.setMessage("已将你的意愿发送给对方，建议通过私信与对方商定赠送途径.");
            dialogParams.setNegativeText("确定");
            // The confirmation dialog is built only for type 6 posts and is handed to the activity
            // as command 2 with these parameters.
            activity.sendCommandWithData(2, dialogParams);
        }
    }

    @Override
    protected void onFailure(int errCode, String errMessage) {
        super.onFailure(errCode, errMessage);
        // Skipped while the activity is finishing, so a late failure does not touch the model or
        // views of a closing screen.
        if (!activity.isFinishing()) {

            // The count drops before the rebind so the generic holder shows the lowered number,
            // e.g. 4 becomes 3.
            activity.post.setComments_count(activity.post.comments_count - 1);
            activity.post.getComments().remove(savedPosition);
            if (activity.post.type == 6) {
                activity.activityPostViewHolder.bindData(activity.post);
                activity.activityPostViewHolder.applyButton.setVisibility(activity.post.user.id == UserSession.getInstance().getUserId() ?
                        View.INVISIBLE : View.VISIBLE);
                // Same label rules as in onSuccess.
                activity.activityPostViewHolder.applyButton.setText(activity.post.status == 0 ? activity.post.user.id == UserSession.getInstance().getUserId() ? "关闭" : activity.post.is_comment == 0 ? activity.post.sub_type == 6001 ? "接受礼物" : "同意赠送" : activity.post.sub_type == 6001 ? "已接受" : "已同意" : "已关闭");
            } else if (activity.post.type == 1) {
                activity.textPostViewHolder.bindComments(activity.post);
            } else if (activity.post.type == 2) {
                activity.imagePostViewHolder.refreshComments(activity.post);
            } else {
                activity.postViewHolder.bindComments(activity.post);
                activity.postViewHolder.commentText.setText(activity.post.comments_count > 0 ? String.valueOf(activity.post.comments_count) : "评论");
            }

            CommonUtils.showShortToast(activity, errMessage);
        }
    }

}
