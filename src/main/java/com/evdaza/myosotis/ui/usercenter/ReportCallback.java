/*
 * Handles the reply to a user report. It shows a fixed toast on success and the server's error
 * text on failure; neither path changes any state on the activity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback extends ApiRequest<BaseBean>{

    final UserCenterActivity activity;

    ReportCallback(UserCenterActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }
}
