/*
 * Handles the reply to the request that UserMenuListener sends with action 0 when the viewed user
 * is already blocked. On success it shows a fixed toast and flips the cached is_block flag, and on
 * failure it shows the server's message.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class BlockCallback extends ApiRequest<BaseBean>{

    final UserMenuListener owner;

    BlockCallback(UserMenuListener owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(owner.activity, "已解除拉黑");
        // This flips the flag rather than setting it, so 0 becomes 1 and any nonzero value becomes
        // 0; the next menu tap reads it again.
        owner.activity.userData.user.is_block = (owner.activity.userData.user.is_block==0 ? 1 : 0);
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(owner.activity, strError);
    }

}
