/*
 * Handles the reply to the apply request that SpaceThreeOptionsDialogListener sends with type 1.
 * Success updates the activity's room info and shows a waiting toast. Failure shows the server's
 * message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ApplyDelayCallback extends ApiRequest<BaseBean> {
    final SpaceThreeOptionsDialogListener listener;

    ApplyDelayCallback(SpaceThreeOptionsDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean bean) {
        super.onSuccess(bean);
        // Only the room info already cached on the activity changes; no new room info request is
        // made here.
        listener.activity.roomInfo.setDelay_button_status(0);
        CommonUtils.showShortToast(listener.activity, "申请成功,等待对方同意...");
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        CommonUtils.showShortToast(listener.activity, msg);
    }
}
