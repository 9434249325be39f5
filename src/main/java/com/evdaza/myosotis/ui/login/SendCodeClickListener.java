/*
 * Positive-button handler of the confirmation dialog built in RegisterPhoneActivity.submitPhone.
 * It reads the number from the activity's input. With mode 0 it posts the number to
 * /v1/auth/sendcode with SendCodeCallback; with any other mode it posts to
 * /v1/password/sendresetmsg with ResetCodeCallback. The callbacks reach the activity through this
 * listener's field.
 */
package com.evdaza.myosotis.ui.login;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class SendCodeClickListener implements OnClickListener {
	final RegisterPhoneActivity activity;

	SendCodeClickListener(RegisterPhoneActivity registerPhoneActivity) {
		activity = registerPhoneActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		if (activity.mode == 0) {
			ApiRequest<BaseBean> request = new SendCodeCallback(this,
					activity);
			RequestParams params = new RequestParams();
			params.put("phone", activity.phoneInput.getText()
					.toString());
			request.request("/v1/auth/sendcode", params, activity, null);
		} else {
			ApiRequest<BaseBean> bean = new ResetCodeCallback(
					this, activity);
			RequestParams params1 = new RequestParams();
			params1.put("phone", activity.phoneInput.getText()
					.toString());
			bean.request("/v1/password/sendresetmsg", params1,
					activity, null);
		}
	}
}
