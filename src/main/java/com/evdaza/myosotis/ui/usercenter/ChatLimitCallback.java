/*
 * Callback for saving the chat limit. On success it parses the number typed in the activity's edit
 * field into the session's user info, returns RESULT_OK and closes the activity. On failure it
 * shows the error as a toast and leaves the screen open.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.UserSession;

class ChatLimitCallback extends ApiRequest<BaseBean> {
    ChatLimitCallback(SettingChatLimitActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseBean baseBean) {
        super.onSuccess(baseBean);

        UserSession.getInstance().getUserInfo().setChat_limit(
                Integer.valueOf(activity.nameEdit.getText().toString()));

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);

        CommonUtils.showShortToast(activity, errorMsg);
    }

    final SettingChatLimitActivity activity;
}
