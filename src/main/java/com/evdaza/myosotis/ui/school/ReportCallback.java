/*
 * Report request that tells the user how a report ended. After the base handling runs, a success
 * shows a fixed confirmation toast and a failure toasts the response text.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback extends ApiRequest<BaseBean> {
    final SchoolContentActivity activity;

    ReportCallback(SchoolContentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        // The base handler runs first, so any shared reply processing is done before the toast
        // appears.
        super.onSuccess(data);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int e, String response) {
        super.onFailure(e, response);
        CommonUtils.showShortToast(activity, response);
    }
}
