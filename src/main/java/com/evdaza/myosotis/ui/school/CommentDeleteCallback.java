/*
 * Handles the reply to a comment delete request. On success it lowers the post's comments_count by
 * one, removes the comment at the stored index from the post's comments and refreshes the list. On
 * failure it shows the server message as a toast.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CommentDeleteCallback extends ApiRequest<BaseBean> {
    final CommentActionListener actionListener;

    CommentDeleteCallback(CommentActionListener commentActionListener, Context context) {
        super(context);
        this.actionListener = commentActionListener;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        ((PostsListData) this.actionListener.clickListener.adapter.activity.adapter.getItem(this.actionListener.clickListener.position)).setComments_count(((PostsListData) this.actionListener.clickListener.adapter.activity.adapter.getItem(this.actionListener.clickListener.position)).comments_count - 1);
        ((PostsListData) this.actionListener.clickListener.adapter.activity.adapter.getItem(this.actionListener.clickListener.position)).getComments().remove(this.actionListener.commentIndex);
        // Needed so the list redraws the changed count and the comment rows.
        this.actionListener.clickListener.adapter.activity.adapter.notifyDataSetChanged();
    }

    /**
     * The code i goes only to the base handler; only the message str is shown to the user.
     */
    @Override
    protected void onFailure(int i, String str) {
        super.onFailure(i, str);
        CommonUtils.showShortToast(this.actionListener.clickListener.adapter.activity, str);
    }
}
