/*
 * Finishes ending a relationship once the server accepts the stop request. It marks the cached
 * room as ended, zeroes the countdown, records a local room message and stops the tick loop. It
 * then clears unread counters and pending lover notifications for the room, posts a HomeEvent of
 * type 7 and closes the screen with RESULT_OK.
 */
package com.evdaza.myosotis.ui.lover;

import android.app.Activity;
import android.content.Context;

import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.db.provider.MessageTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

class StopLoverCallback extends ApiRequest<BaseBean> {

    final StopLoverClickListener parent;

    StopLoverCallback(StopLoverClickListener copy, Context context) {
        super(context);
        parent = copy;
    }

    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        parent.activity.roomInfo.data.status = 1;
        // With deadline 0, the label below always shows the ended text, and CountdownHandler skips
        // its decrement because it requires deadline above 0.
        parent.activity.deadline = 0;
        parent.activity.timeView.setText(parent.activity.deadline <= 0 ? "已结束" : LoverListFragment.formatRemainingTime(parent.activity.deadline));
        CommonUtils.showShortToast(parent.activity, "终止恋爱成功");
        // Stores a local entry for the room with sub type 7005, passing seconds for the two time
        // fields and milliseconds for the next one.
        LoverRoomTable.getInstance().saveRoomMessage(parent.activity.roomId, null, null, null, parent.activity.roomInfo.data.user.id, System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000, System.currentTimeMillis(), 7005, "");
        // Without this removal, the handler would keep reposting the tick every second until the
        // activity is gone.
        parent.activity.handler.removeMessages(CountdownHandler.UPDATE_DEADLINE_TIMER);
        // Clear the room's counters and its lover notifications if anything is still pending
        if (LoverRoomTable.getInstance().getUnreadCount(parent.activity, String.valueOf(parent.activity.roomId)) + LoverRoomTable.getInstance().getNewPostCount(parent.activity, String.valueOf(parent.activity.roomId)) + MessageTable.getInstance().getUnreadCountSub7006(parent.activity, parent.activity.roomId) + MessageTable.getInstance().getUnreadCountSub7007(parent.activity, parent.activity.roomId) > 0) {
            LoverRoomTable.getInstance().resetCounters(parent.activity, String.valueOf(parent.activity.roomId));
            // Deletes type 7 rows for this chat whose sub_type is any of the four listed. The
            // selection args bind in order: type, the four sub types, then chat_id.
            parent.activity.getContentResolver().delete(MessageTable.getInstance().getUri(100, 0), "type=? and (sub_type =? or sub_type =? or sub_type =? or sub_type =?) and chat_id =?", new String[]{String.valueOf(7), String.valueOf(7007), String.valueOf(7003), String.valueOf(7005), String.valueOf(7006), String.valueOf(parent.activity.roomId)});
        }
        HomeEvent e = new HomeEvent();
        e.type = 7;
        de.greenrobot.event.EventBus.getDefault().post(e);
        // Lets the caller that started this screen for a result see that the stop succeeded before
        // the screen closes.
        parent.activity.setResult(Activity.RESULT_OK);
        parent.activity.finish();
    }

    @Override
    protected void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        CommonUtils.showShortToast(parent.activity, errorMsg);
    }
}
