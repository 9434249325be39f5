/*
 * Reacts to the lover-room reply in a fixed order: it builds and starts the LoverSpaceActivity
 * intent from the room and partner fields, writes the partner to AvatarTable and the room to
 * LoverRoomTable, then posts a HomeEvent of type 7. The room's start_time and end_time arrive in
 * seconds and are scaled to milliseconds for the intent. On failure it only toasts the server's
 * message.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;

import de.greenrobot.event.EventBus;

/**
 * Opens LoverSpaceActivity with the partner's details, stores them locally, and then hands a home
 * event to EventBus.
 */
class LoverRoomCallback extends ApiRequest<LoverRoominfo>{

    final UserCenterActivity activity;

    LoverRoomCallback(UserCenterActivity activity, Context context){
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(LoverRoominfo bean) {
        super.onSuccess(bean);
        LoverRoominfo.LoverRoominfoData data = bean.data;
        Intent intent = new Intent(activity, LoverSpaceActivity.class);
        // Time remaining in milliseconds: end_time is scaled from seconds before subtracting the
        // clock. For example, end_time 1000 with now at 400000 ms gives 600000. An end time
        // already past gives a negative value.
        intent.putExtra("time", (data.end_time * 1000L - System.currentTimeMillis()));
        intent.putExtra("id", data.id);
        intent.putExtra("avatar", data.user.avatar);
        intent.putExtra("nickname", data.user.nickname);
        intent.putExtra("userid", data.user.id); //用户ID
        intent.putExtra("vavatar", data.user.vavatar); //用户虚拟形象
        intent.putExtra("address", data.user.address);
        intent.putExtra("age", data.user.age);
        intent.putExtra("gender", data.user.gender);
        intent.putExtra("love_status", data.user.love_status);
        // Total room length in milliseconds from the same second-based bounds; for example, start
        // 100 and end 700 give 600000.
        intent.putExtra("sum_time", (data.end_time - data.start_time) * 1000L);
        activity.startActivity(intent);

        //插入头像相应内容到数据库
        AvatarTable.getInstance().saveUser(data.user.id, data.user.nickname, data.user.avatar, data.user.vavatar, data.user.age, data.user.love_status, data.user.gender, data.user.address, System.currentTimeMillis());
        //插入到数据库
        LoverRoomTable.getInstance().saveRoomMessage(
                data.id, null, null, null, data.user.id, data.start_time,
                data.end_time, System.currentTimeMillis(), -1, "");
        // The event is posted only after the activity start and both table writes have been
        // issued.
        HomeEvent homeEvent = new HomeEvent();
        homeEvent.type = 7;
        EventBus.getDefault().post(homeEvent);
    }

    @Override
    protected void onFailure(int errorCode, String strError) {
        super.onFailure(errorCode, strError);
        CommonUtils.showShortToast(activity, strError);
    }
}
