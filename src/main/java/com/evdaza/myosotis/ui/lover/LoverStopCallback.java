/*
 * Handles the reply to a stop request started from a list row. On success it marks the item at the
 * clicked position as ended, with zero remaining time and end_time set to the current time in
 * seconds. On failure it toasts the message.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.LoverAppliesList;
import com.evdaza.myosotis.util.CommonUtils;

class LoverStopCallback extends ApiRequest<BaseBean> {


     LoverStopConfirmListener confirmListener;
    LoverStopCallback(LoverStopConfirmListener confirmListener,Context context) {
        super(context);
        this.confirmListener=confirmListener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        // The item is fetched again through the fragment's adapter by the stored position, so the
        // list must not be reordered while the request runs; with spacing_time 0 the row shows 已结束
        // on its next bind.
        super.onSuccess(result);
        ((LoverAppliesList.LoverAppliesListData)confirmListener.clickListener.adapter.fragment.adapter.getItem(confirmListener.clickListener.position)).setSpacing_time(0L);
        ((LoverAppliesList.LoverAppliesListData)confirmListener.clickListener.adapter.fragment.adapter.getItem(confirmListener.clickListener.position)).setEnd_time(System.currentTimeMillis()/1000) ;
    }

    @Override
    protected void onFailure(int code, String message) {
        super.onFailure(code, message);
        CommonUtils.showShortToast(confirmListener.clickListener.adapter.fragment.getActivity(),message);
    }
}
