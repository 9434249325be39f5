/*
 * Applies the result of a post action to the list. Action 1 moves the post to the top as pinned, 2
 * drops it from the list, and 3 only confirms with a toast.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.util.CommonUtils;

class SetTopCallback extends ApiRequest<BaseBean> {
    final MyPhotosActivity activity;
    final int action;
    final int position;
    final PostsListData data3;

    SetTopCallback(MyPhotosActivity activity, Context context, int action, int position, PostsListData data) {
        super(context);
        this.activity = activity;
        this.action = action;
        this.position = position;
        this.data3 = data;
    }

    @Override
    protected void onSuccess(BaseBean resp) {
        super.onSuccess(resp);
        if (action == 1) {
            // Removing before inserting keeps the count unchanged. For example, rows a,b,c,d with
            // position 3 become d,a,b,c, with d marked is_top 1.
            activity.adapter.getItems().remove(position);
            data3.setIs_top(1);
            activity.adapter.getItems().add(0, data3);
            activity.adapter.notifyChanged();
            CommonUtils.showShortToast(activity, "置顶成功");
        } else if (action == 2) {
            // Moving to the bottom is shown by taking the post out of this list, not by appending
            // it at the end.
            activity.adapter.removeItem(position);
            CommonUtils.showShortToast(activity, "置底成功");
        } else if (action == 3) {
            CommonUtils.showShortToast(activity, "推荐成功");
        }
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
