/*
 * Acts on a tap of a friendship row's button. For love_relation 1 it opens LoverSpaceActivity at
 * once when LoverRoomTable returns a room id for the friend. Otherwise it requests
 * /v1/lover_rooms/roominfobyuserid and leaves opening the room to RoomInfoCallback. For any other
 * relation it posts /v1/lover_applies/create with to_user_id and hands the reply to
 * LoverRoomInfoCallback.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.ListFriendships.ListFriendshipsData;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.ui.lover.LoverSpaceActivity;

class LoveTreeClickListener implements View.OnClickListener {

	final LoveTreeAdapter adapter;
	final ListFriendshipsData friendship;
	final int position;

	LoveTreeClickListener(
	LoveTreeAdapter lovetreeadapter,
	ListFriendshipsData listfriendshipsdata, int i) {
	adapter = lovetreeadapter;
	friendship = listfriendshipsdata;
	position = i;
	}

	@Override
	public void onClick(View view) {
	if (friendship.love_relation == 1) {
		final long roomId = LoverRoomTable.getInstance()
			.getRoomIdByUserId(adapter.activity,
				friendship.user.id);
		// Only a positive stored id opens the room directly; 0 or below falls back to asking the
		// server.
		if (roomId > 0L) {
		Intent intent = new Intent(adapter.activity, LoverSpaceActivity.class);
		// time and sum_time are sent as 0 on this path, while RoomInfoCallback derives both from
		// the room's start and end times.
		intent.putExtra("time", 0);
		intent.putExtra("id", roomId);
		intent.putExtra("avatar", friendship.user.avatar);
		intent.putExtra("nickname", friendship.user.nickname);
		intent.putExtra("userid", friendship.user.id);
		intent.putExtra("vavatar", friendship.user.vavatar);
		intent.putExtra("address", friendship.user.address);
		intent.putExtra("age", friendship.user.age);
		intent.putExtra("gender", friendship.user.gender);
		intent.putExtra("love_status", friendship.user.love_status);
		intent.putExtra("sum_time", 0);
		adapter.activity.startActivity(intent);

		} else { 
			ApiRequest<LoverRoominfo> apiRequest = new RoomInfoCallback(this, adapter.activity);
			RequestParams requestParams = new RequestParams();
			requestParams.put("user_id", this.friendship.user.id);
			apiRequest.request("/v1/lover_rooms/roominfobyuserid",
				requestParams, this.adapter.activity, null);
		}
	} else {
		ApiRequest<LoverRoominfo> apiRequest = new LoverRoomInfoCallback(this, adapter.activity);
	    RequestParams requestParams = new RequestParams();
	    requestParams.put("to_user_id", friendship.user.id);
		apiRequest.request("/v1/lover_applies/create",
			requestParams, adapter.activity, null);
	}
	}
}
