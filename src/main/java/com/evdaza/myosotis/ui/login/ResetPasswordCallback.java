/*
 * Handles the password reset response: success toasts a fixed message and returns to
 * LoginPhoneActivity, and failure toasts the server's error text.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ResetPasswordCallback extends ApiRequest<BaseBean>{
    final RegisterPasswordActivity activity;
    ResetPasswordCallback(RegisterPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(activity, "密码修改成功");
        Intent intent = new Intent(activity, LoginPhoneActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginPhoneActivity in the task and finishes
        // everything above it instead of stacking a new copy; finish() then closes this screen if
        // it was not already cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String errorDescription) {
        super.onFailure(errorCode, errorDescription);
        CommonUtils.showShortToast(activity, errorDescription);
    }
}
