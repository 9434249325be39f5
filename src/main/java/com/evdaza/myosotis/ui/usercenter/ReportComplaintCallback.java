/*
 * Handles the reply to a report sent from the gift screen by showing a short toast, a fixed
 * confirmation on success and the server's message on failure; the activity is used only for the
 * toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Answer of a gift-post report: a toast either way, nothing else changes.
 */
class ReportComplaintCallback extends ApiRequest<BaseBean> {

    final GiftActivity activity;

    ReportComplaintCallback(GiftActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean res) {
        super.onSuccess(res);
        CommonUtils.showShortToast(activity, "举报成功");
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // The message is the one the failure path passes in, shown as given.
        CommonUtils.showShortToast(activity, msg);
    }
}
