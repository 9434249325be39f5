/*
 * Handles the server reply for a comment that is already in a post's comment list. The post and
 * comment positions captured at construction locate that entry. On success the entry is swapped
 * for the server's comment and the post is marked as commented. On failure the entry is removed,
 * the post is marked as not commented and its count is lowered. Both paths notify the adapter so
 * the list redraws.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.model.CommentsCreate;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class CommentCallback extends ApiRequest<CommentsCreate> {
    final LoverSpaceActivity activity;
    final int commentIndex;
    final int postPosition;
    /**
     * Copies of the two indexes; both callbacks read only these copies.
     */
    final int commentIndexCopy;
    final int postPositionCopy;

    CommentCallback(LoverSpaceActivity activity, Context context, int commentIndex, int postPosition) {
        super(context);
        this.activity = activity;
        this.commentIndex = commentIndex;
        this.postPosition = postPosition;
        this.commentIndexCopy = commentIndex;
        this.postPositionCopy = postPosition;
    }

    @Override
    protected void onSuccess(CommentsCreate commentData) {
        super.onSuccess(commentData);
        // The removal and insert at the same index keep the comment's place, so the comment must
        // still sit at commentIndexCopy when the reply arrives. comments_count is not changed
        // here.
        PostsListComments comments = commentData.data;
        // Replace the locally added comment with the one returned by the server
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).getComments().remove(commentIndexCopy);
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).getComments().add(commentIndexCopy, comments);
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).setIs_comment(1);
        activity.postsAdapter.notifyChanged();
        // Only posts of type 6 get an extra notice dialog after commenting. Its parameters are
        // handed to the activity as command 2.
        if (((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).type == 6) {
            DialogParams params = new DialogParams();
            params.setTitle("提示");
            params.setMessage("已将你的意愿发送给对方，建议通过私信与对方商定赠送途径.");
            params.setNegativeText("确定");
            activity.sendCommandWithData(2, params);
        }
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        // Skipped while the activity is finishing, so the adapter is not changed for a screen that
        // is going away.
        if (activity.isFinishing()) {
            return;
        }
        // Roll back the locally added comment
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).getComments().remove(commentIndexCopy);
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).setIs_comment(0);
        ((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).setComments_count(((PostsListData) activity.postsAdapter.getItem(postPositionCopy)).comments_count - 1);
        // The count is lowered by one before the redraw, e.g. 5 becomes 4.
        activity.postsAdapter.notifyChanged();
        CommonUtils.showShortToast(activity, error);
    }
}
