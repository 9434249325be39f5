/*
 * Handles the reply to a verification code request on SettingAxtractionPwActivity. On success it
 * starts the activity's countdown and disables the resend view; on failure it shows the server
 * message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SendCodeCallback extends ApiRequest<BaseBean> {

	final SettingAxtractionPwActivity activity;

	SendCodeCallback(SettingAxtractionPwActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(BaseBean response) {
		super.onSuccess(response);
		activity.countDownTimer.start();
		activity.repeatView.setEnabled(false);
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		CommonUtils.showShortToast(activity, errmsg);
	}
}
