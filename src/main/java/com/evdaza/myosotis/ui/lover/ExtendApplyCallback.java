/*
 * Handles the server reply to an extension request. On success it sets is_self_apply to 1 on the
 * cached room data, relabels the apply view as applied and shows a confirmation toast. On failure
 * it only toasts the server's message, leaving the room data and the label unchanged.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ExtendApplyCallback extends ApiRequest<BaseBean> {

    final LoverExclusiveActivity activity;

    ExtendApplyCallback(LoverExclusiveActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        activity.roomInfo.data.setIs_self_apply(1);
        activity.applyView.setText("已申请");
        CommonUtils.showShortToast(activity, "已申请将恋爱延长至永久，请等待对方同意.");
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
    }
}
