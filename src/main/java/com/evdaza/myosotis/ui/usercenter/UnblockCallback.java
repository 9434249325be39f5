/*
 * Handles the reply to the request that UnblockConfirmListener sends with action 1 after
 * confirmation. It reaches the activity through the listener's owner chain, toasts a fixed message
 * and flips is_block on success, and toasts the server's text on failure.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class UnblockCallback extends ApiRequest<BaseBean> {

    final UnblockConfirmListener owner;

    UnblockCallback(UnblockConfirmListener owner, Context context){
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        CommonUtils.showShortToast(owner.owner.activity, "已拉黑");
        // This toggles the flag rather than setting it: 0 becomes 1, so the next menu tap takes
        // the other branch.
        owner.owner.activity.userData.user.is_block = (owner.owner.activity.userData.user.is_block==0 ? 1 : 0);
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(owner.owner.activity, strError);
    }

}
