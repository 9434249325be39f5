/*
 * Result handler for a report request made for KnowFragment, behaving the same as ReportCallback.
 * After the superclass handler runs, success shows a confirmation toast and failure shows the
 * server's message.
 */
package com.evdaza.myosotis.ui.home;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCommentCallback extends ApiRequest<BaseBean> {

    final KnowFragment home;

    ReportCommentCallback(KnowFragment knowFragment, Context context) {
        super(context);
        this.home = knowFragment;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);
        CommonUtils.showShortToast(home.getContext(), "举报成功");
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        CommonUtils.showShortToast(home.getContext(), msg);
    }
}
