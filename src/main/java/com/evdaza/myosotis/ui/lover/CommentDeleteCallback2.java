/*
 * Handles the reply to a comment delete started from CommentMenuDialogListener2. On success it
 * lowers the post's comment count by one, drops the comment from the post's list and refreshes the
 * adapter; on failure it shows the server message as a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CommentDeleteCallback2 extends ApiRequest<BaseBean> {
    final CommentMenuDialogListener2 params;

    CommentDeleteCallback2(CommentMenuDialogListener2 commentmenudialoglistener2, Context context) {
        super(context);
        params = commentmenudialoglistener2;
    }

    @Override
    protected void onSuccess(BaseBean basebean) {
        super.onSuccess(basebean);
        ((PostsListData)params.activity.postsAdapter.getItem(params.postPosition)).setComments_count(((PostsListData)params.activity.postsAdapter.getItem(params.postPosition)).comments_count - 1);
        ((PostsListData)params.activity.postsAdapter.getItem(params.postPosition)).getComments().remove(params.commentPosition);
        // The count and the list are changed in place on the adapter item, so this refresh is what
        // redraws the row; commentPosition must still index the same comment when the reply
        // arrives.
        params.activity.postsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(int i, String s) {
        super.onFailure(i, s);
        CommonUtils.showShortToast(params.activity, s);
    }
}
