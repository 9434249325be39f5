/*
 * Callback for UpdateDataActivity requests that need no success handling of their own. The base
 * class handles success, and a failure shows the server's error message as a short toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ErrorToastCallback extends ApiRequest<BaseBean> {
    ErrorToastCallback(UpdateDataActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);

        CommonUtils.showShortToast(activity, errorMsg);
    }

    final UpdateDataActivity activity;
}
