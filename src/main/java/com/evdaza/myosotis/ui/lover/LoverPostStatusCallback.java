/*
 * Handles the reply to a post status request started from a close-gift confirmation. On success
 * the post at the parent's position is set to status 1 and the list redraws. On failure the error
 * is shown. The adapter, activity and position are reached through confirmListener.parent.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class LoverPostStatusCallback extends ApiRequest<BaseBean> {
    final CloseGiftConfirmListener confirmListener;

    LoverPostStatusCallback(CloseGiftConfirmListener confirmListener, Context context) {
        super(context);
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        ((PostsListData) confirmListener.parent.adapter.activity.postsAdapter.getItem(confirmListener.parent.position)).setStatus(1);
        confirmListener.parent.adapter.activity.postsAdapter.notifyChanged();
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(confirmListener.parent.adapter.activity, error);
    }
}
