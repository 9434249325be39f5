/*
 * Request callback for Lover1Activity that keeps the base failure handling and then shows the
 * failure message as a short toast; success keeps the base behaviour.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class Lover1ErrorCallback extends ApiRequest<BaseBean> {

    final Lover1Activity activity;
    
    Lover1ErrorCallback(Lover1Activity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    protected void onFailure(int errorCode, String msg) {
        super.onFailure(errorCode, msg);
        CommonUtils.showShortToast(activity, msg);
    }
}
