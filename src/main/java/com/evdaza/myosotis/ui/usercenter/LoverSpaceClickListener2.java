/*
 * Handles the positive button of the mutual-crush dialog built in ApplyLoverCallback. It opens
 * LoverSpaceActivity with the partner's profile and the room's timing, stores the partner in
 * AvatarTable and the room in LoverRoomTable, then posts a HomeEvent of type 7.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.model.LoverRoominfo.LoverRoominfoData;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;

class LoverSpaceClickListener2 implements DialogInterface.OnClickListener {
	private final LoverRoominfoData data;
	
	LoverSpaceClickListener2(ApplyLoverCallback applylovercallback, LoverRoominfoData loveroominfodata) {
		owner = applylovercallback;
		data = loveroominfodata;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner.activity, LoverSpaceActivity.class);
		// end_time is in seconds and is turned into milliseconds before the clock is subtracted,
		// giving the remaining time. An end_time of 1,000,000 s and a clock at 999,400,000 ms give
		// 600,000 ms.
		intent.putExtra("time", (data.end_time * 1000L - System.currentTimeMillis()));
		intent.putExtra("id", data.id);
		intent.putExtra("avatar", data.user.avatar);
		intent.putExtra("nickname", data.user.nickname);
		intent.putExtra("userid", data.user.id);
		intent.putExtra("vavatar", data.user.vavatar);
		intent.putExtra("address", data.user.address);
		intent.putExtra("age", data.user.age);
		intent.putExtra("gender", data.user.gender);
		intent.putExtra("love_status", data.user.love_status);
		// Total room length in milliseconds: a start of 100 s and an end of 3,700 s give 3,600,000
		// ms.
		intent.putExtra("sum_time", (data.end_time - data.start_time) * 1000L);
		owner.activity.startActivity(intent);
		AvatarTable.getInstance().saveUser(
				data.user.id,
				data.user.nickname,
				data.user.avatar,
				data.user.vavatar,
				data.user.age,
				data.user.love_status,
				data.user.gender,
				data.user.address,
				System.currentTimeMillis());
		LoverRoomTable.getInstance()
				.saveRoomMessage(data.id, null, null, null,
						data.user.id, data.start_time, data.end_time,
						System.currentTimeMillis(), 7003, "");
		HomeEvent event = new HomeEvent();
		event.type = 7;
		de.greenrobot.event.EventBus.getDefault().post(event);
	}
	
	/**
	 * The callback that built the dialog, used only to reach its activity.
	 */
	final ApplyLoverCallback owner;
}
