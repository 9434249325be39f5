/*
 * Handles the server reply to a crush request made from the user center page and updates that page
 * to match. A reply whose data id is zero or less leaves the pair one-sided. A positive id means
 * both sides chose each other, so the page shows a dialog whose positive button is handled by
 * LoverSpaceClickListener2 with the same reply data. Both outcomes disable the apply row and post
 * a HomeEvent of type 109 carrying the viewed user's id.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.LoverRoominfo;
import com.evdaza.myosotis.model.LoverRoominfo.LoverRoominfoData;
import com.evdaza.myosotis.ui.home.HomeEvent;
import com.evdaza.myosotis.base.DialogParams;
import com.evdaza.myosotis.util.CommonUtils;

class ApplyLoverCallback extends ApiRequest<LoverRoominfo> {

	final UserCenterActivity activity;

	ApplyLoverCallback(UserCenterActivity userCenterActivity, Context ctx) {
		super(ctx);
		activity = userCenterActivity;
	}

	@Override
	protected void onSuccess(LoverRoominfo t) {
		super.onSuccess(t);
		final LoverRoominfoData data = t.data;
		// A non-positive id is read as no shared room. arg2 is 2 here and 1 in the other branch,
		// so event listeners can tell the two results apart.
		if (data.id <= 0) {
			Drawable topDrawable = activity.getResources().getDrawable(R.drawable.usercenter_lovebutton2);
			topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
			activity.applyTextView.setText("暗恋中");
			activity.findViewById(R.id.item_apply_layout).setEnabled(false);
			CommonUtils.showShortToast(activity, "互相暗恋，即可成为恋人.");
			HomeEvent event = new HomeEvent();
			event.type = 109;
			event.arg1 = activity.userId;
			event.arg2 = 2;
			de.greenrobot.event.EventBus.getDefault().post(event);
		} else {
			Drawable topDrawable = activity.getResources().getDrawable(R.drawable.usercenter_loving_button);
			topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
			activity.findViewById(R.id.item_apply_layout).setEnabled(false);
			// The label depends on the viewed user's gender, where 1 selects the first text.
			activity.applyTextView.setText(activity.userData.user.gender == 1 ? "我男票" : "我女票");
			DialogParams params = new DialogParams();
			params.setTitle("提示");
			params.setMessage("原来你们互相暗恋着对方！恭喜，成为恋人.");
			params.setNegativeText("知道了");
			params.setPositiveText("立即交流");
			params.setPositiveListener(new LoverSpaceClickListener2(this, data));
			activity.sendCommandWithData(2, params);
			HomeEvent event = new HomeEvent();
			event.type = 109;
			event.arg1 = activity.userId;
			event.arg2 = 1;
			de.greenrobot.event.EventBus.getDefault().post(event);
		}
	}

	@Override
	protected void onFailure(int errno, String error) {
		super.onFailure(errno, error);
		CommonUtils.showShortToast(activity, error);
	}

}
