/*
 * Handles the reply to a request that moves a post. The activity, type, position and post are
 * fixed at construction. Failure shows the server message as a toast.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class PinPostCallback extends ApiRequest<BaseBean> {
    final SchoolContentActivity activity;
    final int type;
    /**
     * Position of the post in the adapter at the time the request was made.
     */
    final int position;
    final PostsListData post;

    PinPostCallback(SchoolContentActivity schoolContentActivity, Context context, int i, int i2, PostsListData postsListData) {
        super(context);
        this.activity = schoolContentActivity;
        this.type = i;
        this.position = i2;
        this.post = postsListData;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        // Type 1 moves the post to the top, otherwise it is removed from the list
        if (this.type == 1) {
            // The post is removed before it is re-added. For a post at position 3, it goes to
            // index 0 and rows 0 to 2 shift down by one.
            this.activity.adapter.getItems().remove(this.position);
            this.post.setIs_top(1);
            this.activity.adapter.getItems().add(0, this.post);
            // Called because the list was edited directly through getItems() rather than through
            // removeItem.
            this.activity.adapter.notifyChanged();
            CommonUtils.showShortToast(this.activity, "置顶成功");
            return;
        }
        this.activity.adapter.removeItem(this.position);
        CommonUtils.showShortToast(this.activity, "置底成功");
    }

    @Override
    protected void onFailure(int i, String str) {
        super.onFailure(i, str);
        CommonUtils.showShortToast(this.activity, str);
    }
}
