/*
 * Reacts to a successful chat-creation reply by caching the viewed user's profile and opening
 * ChatLoverActivity for them. The profile comes from the activity's userData, and only the chat id
 * comes from the reply; failures show the server's error text.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.ChatCreate;
import com.evdaza.myosotis.ui.chat.ChatLoverActivity;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.LoverRoomTable;
import com.evdaza.myosotis.util.CommonUtils;

class ChatCreateCallback extends ApiRequest<ChatCreate> {

	final UserCenterActivity activity;

	ChatCreateCallback(UserCenterActivity userCenterActivity, Context ctx) {
		super(ctx);
		activity = userCenterActivity;
	}

	@Override
	protected void onSuccess(ChatCreate t) {
		super.onSuccess(t);
		// Stores the profile, stamped with the current time in milliseconds, before the chat
		// screen starts.
		AvatarTable.getInstance().saveUser(activity.userId,
				activity.userData.user.nickname,
				activity.userData.user.avatar,
				activity.userData.user.vavatar,
				activity.userData.user.age,
				activity.userData.user.love_status,
				activity.userData.user.gender,
				activity.userData.user.address,
				System.currentTimeMillis());
		Intent intent = new Intent(activity, ChatLoverActivity.class);
		intent.putExtra("userid", activity.userData.user.id);
		intent.putExtra("nickname", activity.userData.user.nickname);
		intent.putExtra("chat_id", t.data.id);
		intent.putExtra("avatar", activity.userData.user.avatar);
		intent.putExtra("vavatar", activity.userData.user.vavatar);
		// The room id is looked up locally by user id rather than taken from the reply.
		intent.putExtra("roomid", LoverRoomTable.getInstance().getRoomIdByUserId(activity, activity.userId));
		activity.startActivity(intent);
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		CommonUtils.showShortToast(activity, error);
	}
}
