/*
 * Handles the register response. On success it logs in with the returned data, the "phone" extra
 * of the activity's intent, the typed password, the fixed string "gx" and 0; on failure it toasts
 * the error text.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.AuthLogin;
import com.evdaza.myosotis.util.CommonUtils;

class RegisterCallback extends ApiRequest<AuthLogin>{
    final RegisterPasswordActivity activity;
    RegisterCallback(RegisterPasswordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(AuthLogin data) {
        super.onSuccess(data);
        // The password is read from the edit field when the response arrives, so any edit made
        // while the request was pending is what gets passed.
        activity.onLoginSuccess(data.data, activity.getIntent().getStringExtra("phone"), activity.passwordEdit.getText().toString(), "gx", 0);
    }

    @Override
    protected void onFailure(int errorCode, String errorDescription) {
        super.onFailure(errorCode, errorDescription);
        CommonUtils.showShortToast(activity, errorDescription);
    }
}
