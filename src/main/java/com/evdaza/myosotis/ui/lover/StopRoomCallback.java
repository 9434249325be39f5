/*
 * Handles the reply to stopping the lover room. On success it resets the room status, remaining
 * time and progress, shows a toast, refreshes the progress display and removes pending handler
 * messages with what 1. On failure it shows the error.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.util.CommonUtils;

class StopRoomCallback extends ApiRequest<BaseBean> {
    final StopRoomDialogListener listener;

    StopRoomCallback(StopRoomDialogListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(BaseBean result) {
        super.onSuccess(result);
        // State is reset first, so refreshProgress runs with status 1, zero time and zero progress.
        listener.activity.roomInfo.status = 1;
        listener.activity.remainingTime = 0L;
        listener.activity.progress = 0;
        CommonUtils.showShortToast(listener.activity, "终止恋爱成功");
        listener.activity.refreshProgress();
        // Removes queued what-1 messages still pending for the activity's handler.
        listener.activity.handler.removeMessages(1);
    }

    @Override
    protected void onFailure(int code, String error) {
        super.onFailure(code, error);
        CommonUtils.showShortToast(listener.activity, error);
    }
}
