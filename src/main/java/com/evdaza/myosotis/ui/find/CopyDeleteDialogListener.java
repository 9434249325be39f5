/*
 * Handles the copy/delete menu shown for the signed-in user's own comment. Copy puts the text on
 * the clipboard. Delete posts the comment id to the delete endpoint with a progress message, and
 * CommentDeleteCallback updates the list when the server replies.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CopyDeleteDialogListener implements DialogInterface.OnClickListener {

    final CommentItemClickListener parent;
    final PostsListComments comments;
    /**
     * Index of the comment in the post's comment list; the callback uses it to remove the comment
     * locally.
     */
    final int position;

    CopyDeleteDialogListener(CommentItemClickListener parent, PostsListComments comments, int position) {
        this.parent = parent;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(parent.adapter.activity, comments.text);
                CommonUtils.showShortToast(parent.adapter.activity, "已复制");
                break;
            case 1:
                ApiRequest<BaseBean> apiRequest1 = new CommentDeleteCallback(this, parent.adapter.activity);
                RequestParams pm = new RequestParams();
                pm.put("id", comments.id);
                // Nothing changes locally until this request succeeds.
                apiRequest1.request("/v1/comments/delete", pm, parent.adapter.activity, "正在删除中...");
                break;
        }
    }
}
