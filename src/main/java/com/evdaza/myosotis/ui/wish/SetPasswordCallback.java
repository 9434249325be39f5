/*
 * After the withdrawal password is set, opens ExtractionCashActivity and finishes
 * SettingAxtractionPwActivity, so going back from the withdrawal form skips the password screen. A
 * failed request leaves the screen open and shows the server message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SetPasswordCallback extends ApiRequest<BaseBean> {

	final SettingAxtractionPwActivity activity;

	SetPasswordCallback(SettingAxtractionPwActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(BaseBean response) {
		super.onSuccess(response);
		activity.startActivity(new Intent(activity, ExtractionCashActivity.class));
		activity.finish();
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		CommonUtils.showShortToast(activity, errmsg);
	}
}
