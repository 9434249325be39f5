/*
 * Handles a watering reply for the user center page by adding the returned value to the cached
 * friendship score and confirming with a toast.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersWater;
import com.evdaza.myosotis.util.CommonUtils;

class WaterCallback extends ApiRequest<UsersWater> {

	final UserCenterActivity activity;

	WaterCallback(UserCenterActivity userCenterActivity, Context ctx) {
		super(ctx);
		activity = userCenterActivity;
	}

	@Override
	protected void onSuccess(UsersWater t) {
		super.onSuccess(t);
		// The new score is the reply's value plus the current one, so a current 10 plus a returned
		// 5 gives 15.
		activity.userData.setFriendship(t.data.value + activity.userData.friendship);
		CommonUtils.showShortToast(activity, "浇水成功");
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		CommonUtils.showShortToast(activity, error);
	}

}
