/*
 * Handles a server reply for LoverExclusiveActivity: on success it zeroes one of two apply flags
 * in the activity's room info and redraws the apply layout, and on failure it shows the message as
 * a toast.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class LoverApplyResultCallback extends ApiRequest<BaseBean> {

    final LoverExclusiveActivity activity;
    final int mode;

    LoverApplyResultCallback(LoverExclusiveActivity activity, Context context, int mode) {
        super(context);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        // Mode 0 clears is_other_apply; any other mode, such as 1, clears is_other_forever_apply.
        if(mode==0){
            activity.roomInfo.data.setIs_other_apply(0);
        }else{
            activity.roomInfo.data.setIs_other_forever_apply(0);
        }
        activity.refreshApplyLayout();
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(activity, message);
    }
}
