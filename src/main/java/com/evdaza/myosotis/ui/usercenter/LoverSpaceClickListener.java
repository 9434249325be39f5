/*
 * When the positive dialog button is pressed, opens LoverSpaceActivity for the room with the
 * partner's profile and timing extras. It then stores the partner and the room locally and posts a
 * HomeEvent of type 7 on EventBus. Times in roomInfo are treated as seconds, while the extras are
 * milliseconds.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;

class LoverSpaceClickListener implements DialogInterface.OnClickListener {

    final LoverRoomInfoCallback parent;
    final LoverRoominfo.LoverRoominfoData roomInfo;

    LoverSpaceClickListener(LoverRoomInfoCallback parent, LoverRoominfo.LoverRoominfoData roomInfo) {
        this.parent = parent;
        this.roomInfo = roomInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(parent.parent.adapter.activity, LoverSpaceActivity.class);
        // Remaining time in milliseconds: an end_time 600 seconds after now gives about 600000,
        // and a past end_time gives a negative value. Multiplying by 1000L keeps the arithmetic in
        // long.
        intent.putExtra("time", roomInfo.end_time * 1000L - System.currentTimeMillis());
        intent.putExtra("id", roomInfo.id);

        intent.putExtra("avatar", roomInfo.user.avatar);
        intent.putExtra("nickname", roomInfo.user.nickname);
        intent.putExtra("userid", roomInfo.user.id);
        intent.putExtra("vavatar", roomInfo.user.vavatar);
        intent.putExtra("address", roomInfo.user.address);
        intent.putExtra("age", roomInfo.user.age);
        intent.putExtra("gender", roomInfo.user.gender);
        intent.putExtra("love_status", roomInfo.user.love_status);
        // Total room length: start_time 100 and end_time 3700 give 3600 × 1000 = 3600000
        // milliseconds.
        intent.putExtra("sum_time", (roomInfo.end_time - roomInfo.start_time) * 1000L);

        parent.parent.adapter.activity.startActivity(intent);

        AvatarTable.getInstance().saveUser(roomInfo.user.id, roomInfo.user.nickname, roomInfo.user.avatar, roomInfo.user.vavatar, roomInfo.user.age, roomInfo.user.love_status, roomInfo.user.gender, roomInfo.user.address, System.currentTimeMillis());

        LoverRoomTable.getInstance().saveRoomMessage(roomInfo.id, null, null, null, roomInfo.user.id, roomInfo.start_time, roomInfo.end_time, System.currentTimeMillis(), 7003, "");

        HomeEvent ev = new HomeEvent();
        ev.type = 7;
        de.greenrobot.event.EventBus.getDefault().post(ev);
    }
}
