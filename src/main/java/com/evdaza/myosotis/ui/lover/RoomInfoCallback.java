/*
 * Loads room info for the lover room screen, stores it on the activity and turns the end time into
 * the countdown that CountdownHandler then ticks down.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.util.CommonUtils;

class RoomInfoCallback extends ApiRequest<LoverRoominfo> {

    final LoverExclusiveActivity activity;

    RoomInfoCallback(LoverExclusiveActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoverRoominfo data) {
        super.onSuccess(data);
        activity.roomInfo = data;
        // end_time is in seconds, so it is scaled to milliseconds before now is subtracted. An
        // end_time 1000 s after now gives a deadline of about 1,000,000 ms.
        activity.deadline = (long) (data.data.end_time) * 1000 - System.currentTimeMillis();

        if (activity.deadline <= 0) {
            CommonUtils.showShortToast(activity, "恋爱已结束");
            activity.finish();
            return;
        }
        // Removing pending ticks first keeps repeated loads from running two countdown loops,
        // which would subtract two seconds every second.
        activity.handler.removeMessages(CountdownHandler.UPDATE_DEADLINE_TIMER);
        activity.handler.sendMessageDelayed(activity.handler.obtainMessage(CountdownHandler.UPDATE_DEADLINE_TIMER), 500);
        // deadline is already positive here, so the ended branch of this expression cannot be
        // taken.
        activity.timeView.setText(activity.deadline <= 0 ? "已结束" : LoverListFragment.formatRemainingTime(activity.deadline).equals("一辈子") ? LoverListFragment.formatRemainingTime(activity.deadline) :"剩余" +LoverListFragment.formatRemainingTime(activity.deadline));
        activity.refreshApplyLayout();
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(activity, errorMsg);
        // A failed load closes the screen, just as an already ended room does above.
        activity.finish();
    }


}
