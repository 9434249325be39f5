/*
 * Reports how a report request ended with a short toast: a fixed success text, or the server's
 * message on failure, in each case after the base ApiRequest handling runs.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportRequestCallback extends ApiRequest<BaseBean> {
    final ChatLoverActivity activity;

    ReportRequestCallback(ChatLoverActivity activity, Context context) {
        super(context);
        // The toasts use this activity, kept apart from the context given to the base request.
        this.activity = activity;
    }

    @Override // com.evdaza.myosotis.http.ApiRequest
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(this.activity, "举报成功");
    }

    @Override // com.evdaza.myosotis.http.ApiRequest
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(this.activity, message);
    }
}
