/*
 * Handles the reply to the apply request sent by the congratulation action. On success it shows a
 * confirmation toast, sets the room's delay-forever button status to 0 and redraws the posts,
 * which stops the action from sending again. On failure it shows the server error.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class LoverApplyCallback extends ApiRequest<BaseBean> {
    final LoverActionClickListener listener;

    LoverApplyCallback(LoverActionClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        CommonUtils.showShortToast(listener.outer.activity, "申请成功,等待对方同意");
        listener.outer.activity.roomInfo.delay_forever_button_status = 0;
        listener.outer.activity.postsAdapter.notifyChanged();
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(listener.outer.activity, error);
    }
}
