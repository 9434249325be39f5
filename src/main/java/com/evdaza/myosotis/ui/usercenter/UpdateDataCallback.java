/*
 * Reply handler for UpdateDataActivity requests that overrides only the failure path, showing the
 * server's error text. Success is left to the ApiRequest base class, so nothing on the activity
 * changes here.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class UpdateDataCallback extends ApiRequest<BaseBean>{

    final UpdateDataActivity activity;

    UpdateDataCallback(UpdateDataActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }

}
