/*
 * Shows the user the outcome of a report request: success gives the fixed "举报成功" toast, failure
 * gives the server's message. The post model and views are never touched, so a report leaves the
 * screen as it was.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * 举报结果回调
 */
class ReportCallback extends ApiRequest<BaseBean> {

    final LoverPostDetailsActivity activity;

    ReportCallback(LoverPostDetailsActivity activity,
                   Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int errCode, String errMessage) {
        super.onFailure(errCode, errMessage);
        CommonUtils.showShortToast(activity, errMessage);
    }
}
