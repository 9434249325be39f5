/*
 * Completes a report submission. Success shows a fixed toast and closes ReportActivity, while
 * failure shows the server's message and leaves the activity open. Both paths first call the
 * ApiRequest base handler.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportSubmitCallback extends ApiRequest<BaseBean> {

    final ReportActivity activity;

    ReportSubmitCallback(ReportActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean res) {
        super.onSuccess(res);

        CommonUtils.showShortToast(activity, "\u63d0\u4ea4\u6210\u529f,\u8c22\u8c22\u4f60\u7684\u53cd\u9988");
        activity.finish();
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);

        CommonUtils.showShortToast(activity, msg);
    }
}
