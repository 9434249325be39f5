/*
 * Same success path as UpdateNameCallback, except that in mode 0 it also writes the new text into
 * UserSession as the current nickname. It then returns the text to the caller with RESULT_OK and
 * finishes; failure only toasts.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class UpdateNameSaveCallback extends ApiRequest<BaseBean>{

    final UpdateNameActivity activity;

    UpdateNameSaveCallback(UpdateNameActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        // In any other mode, such as 7 for a friend's remark name, the text is only returned and
        // the session is left untouched.
        if(activity.mode == 0){
            UserSession.getInstance().setNickname(activity.inputEdit.getText().toString());
        }
        Intent data = new Intent();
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
