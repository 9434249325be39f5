/*
 * Handles the menu shown for a comment. Item 0 copies the comment text to the clipboard and shows
 * a toast. Item 1 sends a delete request for the comment id, and CommentDeleteCallback then
 * updates the post's count and comment list. Other indices do nothing.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentActionListener implements DialogInterface.OnClickListener {
    final CommentClickListener clickListener;
    final PostsListComments comment;
    /**
     * Index of the comment in the post's comment list. CommentDeleteCallback removes this entry on
     * success, so it must still match the list when the response arrives.
     */
    final int commentIndex;

    CommentActionListener(CommentClickListener commentClickListener, PostsListComments postsListComments, int i) {
        this.clickListener = commentClickListener;
        this.comment = postsListComments;
        this.commentIndex = i;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                CommonUtils.copyToClipboard(this.clickListener.adapter.activity, this.comment.text);
                CommonUtils.showShortToast(this.clickListener.adapter.activity, "已复制");
                return;
            case 1:
                // A new callback is created for each click and holds this listener, so the success
                // handler can reach the post position and the comment index.
                ApiRequest<BaseBean> request = new CommentDeleteCallback(this, this.clickListener.adapter.activity);
                RequestParams params = new RequestParams();
                params.put("id", this.comment.id);
                request.request("/v1/comments/delete", params, this.clickListener.adapter.activity, "正在删除中...");
                return;
            default:
                return;
        }
    }
}
