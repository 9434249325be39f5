/*
 * Loads the avatar choices. The URLs in the reply's avatar list are appended to the activity's
 * adapter, and a failure toasts the server's message and leaves the list unchanged.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersVirtualavatars;
import com.evdaza.myosotis.util.CommonUtils;

class VavatarListCallback extends ApiRequest<UsersVirtualavatars> {

    final UpdateVavatarActivity activity;

    VavatarListCallback(UpdateVavatarActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(UsersVirtualavatars bean) {
        super.onSuccess(bean);
        activity.adapter.appendItems(bean.data.avatar);
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }
}
