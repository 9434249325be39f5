/*
 * Reports the outcome of a report request as a toast on the friends circle screen: a fixed success
 * message, or the error text the server sent.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback extends ApiRequest<BaseBean> {
    ReportCallback(FriendsCircleActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    final FriendsCircleActivity activity;

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int errorType, String error) {
        // Neither handler touches the list or any other activity state.
        super.onFailure(errorType, error);
        CommonUtils.showShortToast(activity, error);
    }
}
