/*
 * When the confirmation dialog is clicked, sends the stop request for the activity's room, and
 * StopRoomCallback handles the reply. The which index is not checked, so any button sends the
 * request.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;

class StopRoomDialogListener implements DialogInterface.OnClickListener {
    final LoverSpaceActivity activity;

    StopRoomDialogListener(LoverSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> request = new StopRoomCallback(this, activity);
        RequestParams params = new RequestParams();
        params.put("id", activity.roomId);
        request.request("/v1/lover_rooms/stop", params, activity, null);
    }
}
