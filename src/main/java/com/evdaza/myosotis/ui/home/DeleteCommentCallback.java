/*
 * Applies a successful comment deletion to the local list without reloading. It decrements the
 * post's comments_count, removes the comment from the post's comment list and redraws the adapter.
 * On failure it shows the server message.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class DeleteCommentCallback extends ApiRequest<BaseBean> {

    final CommentActionListener outer;

    DeleteCommentCallback(CommentActionListener commentActionListener, Context context) {
        super(context);
        this.outer = commentActionListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        // outer.outer.position is the post's list position. For example, a comments_count of 4
        // becomes 3.
        outer.outer.adapter.owner.contentAdapter.getItem(outer.outer.position).post.setComments_count(outer.outer.adapter.owner.contentAdapter.getItem(outer.outer.position).post.comments_count - 1);
        // outer.position is the comment's index inside that post. remove(int) shifts the later
        // comments down by one.
        outer.outer.adapter.owner.contentAdapter.getItem(outer.outer.position).post.getComments().remove(outer.position);
        outer.outer.adapter.owner.contentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        CommonUtils.showShortToast(outer.outer.adapter.owner.getContext(), msg);
    }
}
