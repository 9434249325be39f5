/*
 * Applies a successful comment delete to the cached post: the comment count drops by one, the
 * comment is removed by its index, and the list redraws. A failure shows the server message as a
 * toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class CommentDeleteCallback extends ApiRequest<BaseBean> {

    /**
     * parent.position is the comment's index within the post; parent.parent.position is the post's
     * row in the adapter.
     */
    final CopyDeleteDialogListener parent;

    CommentDeleteCallback(CopyDeleteDialogListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    protected void onSuccess(BaseBean json) {
        super.onSuccess(json);
        // Example: a post with comments_count 5 becomes 4 here, and the next step trims the
        // comment list itself.
        parent.parent.adapter.activity.postsAdapter.getItem(parent.parent.position)
                .setComments_count(parent.parent.adapter.activity.postsAdapter.getItem(parent.parent.position).comments_count - 1);
        parent.parent.adapter.activity.postsAdapter.getItem(parent.parent.position)
                .getComments().remove(parent.position);
        parent.parent.adapter.activity.postsAdapter
                .notifyDataSetChanged();
    }

    @Override
    protected void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
        CommonUtils.showShortToast(parent.parent.adapter.activity, message);
    }
}
