/*
 * Handles the item picked in the copy/delete dialog that CommentItemListener opens for a comment
 * the current user wrote. Choice 0 copies the comment text to the clipboard and confirms with a
 * toast. Choice 1 sends a delete request with the comment id. DeleteCommentCallback handles the
 * result, using this listener's comment index and the enclosing listener's post position to update
 * the local list.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentActionListener implements DialogInterface.OnClickListener {

    final CommentItemListener outer;
    final PostsListComments comment;
    /**
     * Index of this comment inside its post's comment list. DeleteCommentCallback removes the
     * entry at this index.
     */
    final int position;

    CommentActionListener(CommentItemListener commentItemListener, PostsListComments postsListComments, int position) {
        this.outer = commentItemListener;
        this.comment = postsListComments;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        // Indices follow the items array built in CommentItemListener: 0 is the first entry and 1
        // the second. Any other index does nothing.
        switch (choice) {
            case 0:
                CommonUtils.copyToClipboard(outer.adapter.owner.getContext(), comment.text);
                CommonUtils.showShortToast(outer.adapter.owner.getContext(), "已复制");
                break;
            case 1:
                ApiRequest<BaseBean> request = new DeleteCommentCallback(CommentActionListener.this, outer.adapter.owner.getContext());
                RequestParams params = new RequestParams();
                params.putInt("id", comment.id);
                request.request("/v1/comments/delete", params, outer.adapter.owner.activity, "正在删除中...");
                break;
        }
    }
}
