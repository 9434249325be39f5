package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

/**
 * Positive button of the stop dialog. It sends the stop request with the clicked item's id and the
 * fragment's activity.
 */
class LoverStopConfirmListener implements DialogInterface.OnClickListener{

    final LoverStopClickListener clickListener;

    LoverStopConfirmListener(LoverStopClickListener clickListener){
        this.clickListener=clickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ApiRequest<BaseBean> callback=new LoverStopCallback(this,clickListener.adapter.fragment.getActivity());
        final RequestParams params=new RequestParams();
        params.putLong("id",clickListener.item.id);
        callback.request("/v1/lover_rooms/stop", params,clickListener.adapter.fragment.activity, null);
    }
}
