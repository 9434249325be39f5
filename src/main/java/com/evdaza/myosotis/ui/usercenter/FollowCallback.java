/*
 * Applies the result of a follow or unfollow request to the user center page. On success it flips
 * the cached follow_relation, restyles the follow button from the new value and posts a HomeEvent
 * of type 11 whose flag tells whether the user is now followed.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.graphics.Color;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.util.CommonUtils;

class FollowCallback extends ApiRequest<BaseBean> {

	final UserCenterActivity activity;

	FollowCallback(UserCenterActivity userCenterActivity, Context ctx) {
		super(ctx);
		activity = userCenterActivity;
	}

	@Override
	protected void onSuccess(BaseBean t) {
		super.onSuccess(t);
		// Toggle rule: 0 or 1 becomes 2, and any other value becomes 0. After this step the value
		// is only 0 or 2, so a starting value of 1 ends up followed.
		if (activity.userData.user.follow_relation == 0 || activity.userData.user.follow_relation == 1) {
			activity.userData.user.follow_relation = 2;
		} else {
			activity.userData.user.follow_relation = 0;
		}
		HomeEvent event = new HomeEvent();
		if (activity.userData.user.follow_relation == 0 || activity.userData.user.follow_relation == 1) {
			activity.followView.setText("+ 关注");
			activity.followView.setBackgroundResource(R.drawable.bg_7373ab_color);
			activity.followView.setTextColor(Color.parseColor("#322D39"));
			event.flag = false;
		} else {
			activity.followView.setBackgroundResource(R.drawable.bg_fd9eb2_color);
			activity.followView.setTextColor(Color.parseColor("#FFFFFF"));
			activity.followView.setText("√ 已关注");
			event.flag = true;
		}
		event.type = 11;
		de.greenrobot.event.EventBus.getDefault().post(event);
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		CommonUtils.showShortToast(activity, error);
	}

}
