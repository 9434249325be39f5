/*
 * Handles the room info reply after an application in LoverApplyActivity is acted on. In mode 1 it
 * opens LoverSpaceActivity with the room's timing and the applicant's profile, stores the
 * applicant and the room through AvatarTable and LoverRoomTable, and posts a HomeEvent. In every
 * mode it then removes the handled row and ends the refresh state. On failure it only shows the
 * error text.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.LoverRoominfo.LoverRoominfoData;
import com.evdaza.myosotis.model.User;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

class LoverRoomCallback extends ApiRequest<LoverRoominfo> {

    final LoverApplyActivity activity;
    final int mode;
    final User user;
    final int applyPosition;

    LoverRoomCallback(LoverApplyActivity activity, Context context, int mode,
            User user, int position) {
        super(context);
        this.activity = activity;
        this.mode = mode;
        this.user = user;
        this.applyPosition = position;
    }

    @Override
    protected void onSuccess(LoverRoominfo roominfo) {
        super.onSuccess(roominfo);
        if (mode == 1) {
            LoverRoominfoData data = roominfo.data;
            Intent intent = new Intent(activity, LoverSpaceActivity.class);
            // Remaining time in milliseconds: end_time is scaled by 1000 to match the millisecond
            // clock, so an end_time 600 s ahead of now gives 600000. The 1000L keeps the product
            // in long arithmetic.
            intent.putExtra("time", data.end_time * 1000L - System.currentTimeMillis());
            intent.putExtra("id", data.id);
            intent.putExtra("avatar", user.avatar);
            intent.putExtra("nickname", user.nickname);
            intent.putExtra("userid", user.id);
            intent.putExtra("vavatar", user.vavatar);
            intent.putExtra("address", user.address);
            intent.putExtra("age", user.age);
            intent.putExtra("gender", user.gender);
            intent.putExtra("love_status", user.love_status);
            // Total room length in milliseconds; for example, start_time 1000 and end_time 4600
            // give 3600000.
            intent.putExtra("sum_time",
                    (data.end_time - data.start_time) * 1000L);
            activity.startActivity(intent);
            AvatarTable.getInstance().saveUser(user.id, user.nickname,
                    user.avatar, user.vavatar, user.age, user.love_status,
                    user.gender, user.address, System.currentTimeMillis());
            LoverRoomTable.getInstance()
                    .saveRoomMessage(data.id, null, null, null, user.id,
                            data.start_time, data.end_time,
                            System.currentTimeMillis(), -1, "");
            HomeEvent event = new HomeEvent();
            event.type = 7;
            de.greenrobot.event.EventBus.getDefault().post(event);
        }
        // This runs after the mode check, so the row at applyPosition is removed whatever the
        // mode.
        activity.adapter.removeItem(applyPosition);
        activity.listFragment.refreshComplete();
    }

    @Override
    protected void onFailure(int statusCode, String error) {
        super.onFailure(statusCode, error);
        CommonUtils.showShortToast(activity, error);
    }

}
