/*
 * Confirm-button handler for stopping the relationship. It sends the stop request with the
 * activity's room id and leaves all follow-up, including closing the screen, to StopLoverCallback.
 * Nothing changes locally until the server replies.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class StopLoverClickListener implements DialogInterface.OnClickListener {

    final LoverExclusiveActivity activity;

    StopLoverClickListener(LoverExclusiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> callback = new StopLoverCallback(this, activity);
        RequestParams params2 = new RequestParams();
        params2.putLong("id", activity.roomId);
        callback.request("/v1/lover_rooms/stop", params2, activity, null);
    }

}
