package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Request callback for LoverActivity that adds only a toast of the failure message to the base
 * handling.
 */
class LoverErrorCallback extends ApiRequest<BaseBean> {

    final LoverActivity activity;
    
    LoverErrorCallback(LoverActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
