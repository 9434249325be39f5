/*
 * Handles the reply to a report request. It shows a success toast or the server's error text,
 * after calling the ApiRequest base handler first. No list data is changed.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback2 extends ApiRequest<BaseBean> {
    final LoverSpaceActivity activity;

    ReportCallback2(LoverSpaceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(activity, error);
    }
}
