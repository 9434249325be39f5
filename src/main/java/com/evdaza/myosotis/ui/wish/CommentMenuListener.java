/*
 * Acts on the choice made in the own-comment menu. Index 0 copies the comment text and shows a
 * toast. Index 1 sends the comment id to the delete endpoint with a progress message, and
 * DeleteCommentCallback removes the comment locally once the server confirms. Any other index does
 * nothing.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.util.CommonUtils;

class CommentMenuListener implements DialogInterface.OnClickListener {
    final CommentActionListener parentListener;
    final PostsListComments comments;
    /**
     * Index of the comment inside its support entry's comment list, not the row position.
     */
    final int position;
    CommentMenuListener(CommentActionListener parent, PostsListComments comments, int position) {
        this.parentListener = parent;
        this.comments = comments;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(parentListener.adapter.activity, comments.text);
                CommonUtils.showShortToast(parentListener.adapter.activity, "已复制");
                break;
            case 1:
                ApiRequest<BaseBean> api = new DeleteCommentCallback(this, parentListener.adapter.activity);
                RequestParams params = new RequestParams();
                params.putInt("id", comments.id);
                api.request("/v1/comments/delete", params, parentListener.adapter.activity, "正在删除中...");
                break;
        }
    }
}
