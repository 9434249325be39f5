/*
 * Shows a toast for the verification code request: a fixed success message when the code is sent,
 * or the server's error text on failure. The base class handlers run first in both cases.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SendCodeCallback2 extends ApiRequest<BaseBean>{
    final RegisterPasswordActivity activity;
    SendCodeCallback2(RegisterPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(activity, "验证码发送成功");
    }

    @Override
    protected void onFailure(int errorCode, String errorDescription) {
        super.onFailure(errorCode, errorDescription);
        CommonUtils.showShortToast(activity, errorDescription);
    }
}
