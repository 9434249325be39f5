/*
 * Removes the post at the stored row from the list after a successful request, and shows the
 * server message on failure.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class RecommendResultCallback extends ApiRequest<BaseBean> {

    final FriendsCircleActivity activity;

    /**
     * Row index given at construction and used as it stands on success.
     */
    final int position;

    RecommendResultCallback(FriendsCircleActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        activity.postsAdapter.removeItem(position);
    }

    @Override
    protected void onFailure(int errorCode, String message) {
        super.onFailure(errorCode, message);
        CommonUtils.showShortToast(activity, message);
    }
}
