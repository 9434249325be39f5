/*
 * Completes a lover-room lookup started by LoveTreeClickListener. On success it opens
 * LoverSpaceActivity with the room id, the other user's profile and two durations. It then stores
 * that user in AvatarTable and the room in LoverRoomTable and posts a HomeEvent of type 7 on the
 * default EventBus. On failure it shows the error text.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;

import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.util.CommonUtils;

class RoomInfoCallback extends ApiRequest<LoverRoominfo> {

    final LoveTreeClickListener clickListener;

    RoomInfoCallback(
	    LoveTreeClickListener lovetreeclicklistener, Context context) {
	super(context);
	clickListener = lovetreeclicklistener;
    }

    @Override
    protected void onSuccess(LoverRoominfo loverroominfo) {
	super.onSuccess(loverroominfo);
	LoverRoominfo.LoverRoominfoData loverroominfodata = loverroominfo.data;
	Intent intent = new Intent(clickListener.adapter.activity,
		LoverSpaceActivity.class);
	// Milliseconds left until end_time: an end_time 1,000 s ahead of now gives about 1,000,000,
	// and the value turns negative once end_time has passed.
	intent.putExtra("time",
		loverroominfodata.end_time * 1000L - System.currentTimeMillis());
	intent.putExtra("id", loverroominfodata.id);
	intent.putExtra("avatar", loverroominfodata.user.avatar);
	intent.putExtra("nickname", loverroominfodata.user.nickname);
	intent.putExtra("userid", loverroominfodata.user.id);
	intent.putExtra("vavatar", loverroominfodata.user.vavatar);
	intent.putExtra("address", loverroominfodata.user.address);
	intent.putExtra("age", loverroominfodata.user.age);
	intent.putExtra("gender", loverroominfodata.user.gender);
	intent.putExtra("love_status", loverroominfodata.user.love_status);
	// The room's whole length in ms, for example start_time 1,000 and end_time 4,600 give
	// 3,600,000.
	intent.putExtra(
		"sum_time",
		1000L
			* (loverroominfodata.end_time - loverroominfodata.start_time));
	clickListener.adapter.activity.startActivity(intent);
	// Both saves stamp their rows with the current time in milliseconds.
	AvatarTable.getInstance()
		.saveUser(loverroominfodata.user.id,
			loverroominfodata.user.nickname,
			loverroominfodata.user.avatar,
			loverroominfodata.user.vavatar,
			loverroominfodata.user.age,
			loverroominfodata.user.love_status,
			loverroominfodata.user.gender,
			loverroominfodata.user.address,
			System.currentTimeMillis());
	LoverRoomTable.getInstance()
		.saveRoomMessage(loverroominfodata.id, null, null, null,
			loverroominfodata.user.id, loverroominfodata.start_time,
			loverroominfodata.end_time, System.currentTimeMillis(),
			-1, "");
	HomeEvent homeevent = new HomeEvent();
	homeevent.type = 7;
	EventBus.getDefault().post(homeevent);
    }

    @Override
    protected void onFailure(int i, String s) {
	super.onFailure(i, s);
	CommonUtils.showShortToast(clickListener.adapter.activity, s);
    }
}
