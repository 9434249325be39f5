/*
 * Handles the choice made in a comment's action menu. Item 0 copies the comment text to the
 * clipboard and confirms with a toast. Item 1 sends a delete request for the comment's id, and
 * CommentDeleteCallback2 handles the reply.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.util.CommonUtils;

class CommentMenuDialogListener2 implements DialogInterface.OnClickListener {
    final LoverSpaceActivity activity;
    final PostsListComments comments;
    /**
     * onClick itself uses only the comment. The delete callback is given this listener, so it has
     * these positions available.
     */
    final int postPosition;
    final int commentPosition;

    CommentMenuDialogListener2(LoverSpaceActivity activity, PostsListComments comments, int postPosition, int commentPosition) {
        this.activity = activity;
        this.comments = comments;
        this.postPosition = postPosition;
        this.commentPosition = commentPosition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any index other than 0 or 1 is ignored.
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(activity, comments.text);
                CommonUtils.showShortToast(activity, "已复制");
                break;
            case 1:
                ApiRequest<BaseBean> req = new CommentDeleteCallback2(this, activity);
                RequestParams params = new RequestParams();
                params.put("id", comments.id);
                req.request("/v1/lover_comments/delete", params, activity, "正在删除中...");
                break;
        }
    }
}
