/*
 * Applies the result of a post content action by its type. Type 1 moves the post to the top of the
 * list and marks it pinned, type 2 removes it from the list, and type 3 only shows a toast. Any
 * other type does nothing on success, and a failure shows the server message.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class PinResultCallback extends ApiRequest<BaseBean> {

    final FriendsCircleActivity activity;
    final int type;
    final int position;
    final PostsListData data2;

    PinResultCallback(FriendsCircleActivity activity, Context context, int type, int position, PostsListData data2) {
        super(context);
        this.activity = activity;
        this.type = type;
        this.position = position;
        this.data2 = data2;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        if (type == 1) {
            // Removing before inserting keeps position pointing at this post. For example, a post
            // at row 4 moves to row 0, and rows 0 to 3 shift down one.
            activity.postsAdapter.getItems().remove(position);
            data2.setIs_top(1);
            activity.postsAdapter.getItems().add(0, data2);
            activity.postsAdapter.notifyChanged();
            CommonUtils.showShortToast(activity, "置顶成功");
        } else if (type == 2) {
            activity.postsAdapter.removeItem(position);
            CommonUtils.showShortToast(activity, "置底成功");
        } else if (type == 3) {
            CommonUtils.showShortToast(activity, "推荐成功");
        }

    }

    @Override
    protected void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
        CommonUtils.showShortToast(activity, message);
    }
}
