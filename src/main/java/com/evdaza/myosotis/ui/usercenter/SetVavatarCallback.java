/*
 * Completes a virtual-avatar change. After the server accepts it, the chosen URL is stored in
 * UserSession and the avatar list is redrawn; a failure only shows the server's message.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SetVavatarCallback extends ApiRequest<BaseBean> {

    final UpdateVavatarActivity activity;
    final String avatarUrl;

    SetVavatarCallback(UpdateVavatarActivity activity, Context context, String avatarUrl){
        super(context);
        this.activity = activity;
        this.avatarUrl = avatarUrl;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        // The URL must be stored before notifyChanged, because VavatarAdapter marks the selected
        // row by comparing each URL with this session value.
        UserSession.getInstance().setVavatar(avatarUrl);
        activity.adapter.notifyChanged();
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }
}
