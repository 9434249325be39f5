/*
 * Handles the choice made in a comment's menu dialog. Item 0 copies the comment text and confirms
 * with a toast; item 1 sends a delete request whose result CommentDeleteCallback applies; any
 * other index does nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 评论菜单对话框监听器
 */
class CommentMenuDialogListener implements DialogInterface.OnClickListener {

    final PostsListComments comments;
    /**
     * Read by CommentDeleteCallback as the position to remove from the post's comment list.
     */
    final int targetId;
    final LoverPostDetailsActivity activity;

    CommentMenuDialogListener(LoverPostDetailsActivity activity,
                              PostsListComments comments,
                              int targetId) {
        this.activity = activity;
        this.comments = comments;
        this.targetId = targetId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(activity, comments.text);
                CommonUtils.showShortToast(activity, "已复制");
                break;
            case 1:
                // Passing this lets the callback reach both activity and targetId once the
                // response arrives.
                ApiRequest<BaseBean> request = new CommentDeleteCallback(this, activity);
                RequestParams params = new RequestParams();
                // The server receives comments.id, while the local list update uses targetId.
                params.putInt("id", comments.id);
                request.request("/v1/lover_comments/delete", params, activity, "正在删除中...");
                break;
        }
    }

}
