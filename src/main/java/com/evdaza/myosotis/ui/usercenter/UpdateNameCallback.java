/*
 * On a successful name update, returns the text currently in the input field as the nickname extra
 * with RESULT_OK and closes UpdateNameActivity. On failure it only shows the server's message and
 * leaves the screen open.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class UpdateNameCallback extends ApiRequest<BaseBean>{

    final UpdateNameActivity activity;

    UpdateNameCallback(UpdateNameActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        Intent data = new Intent();
        // The text is read when the reply arrives, not when the request was sent, so any edits
        // made while waiting are what gets returned.
        data.putExtra("nickname", activity.inputEdit.getText().toString());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }

}
