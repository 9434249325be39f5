/*
 * Handles the reply to the apply request that SpaceOptionsDialogListener sends with type 0.
 * Success shows a fixed waiting-for-approval toast and changes no state. Failure shows the
 * server's message as a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ApplySuccessCallback extends ApiRequest<BaseBean> {
    final SpaceOptionsDialogListener listener;

    ApplySuccessCallback(SpaceOptionsDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(listener.activity, "申请成功,等待对方同意");
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(listener.activity, msg);
    }
}
