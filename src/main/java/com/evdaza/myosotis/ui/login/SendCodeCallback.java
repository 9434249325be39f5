/*
 * Handles the /v1/auth/sendcode response for registration. Success opens RegisterPasswordActivity
 * with the phone number, read again from the screen's input field, and no "type" extra. Failure
 * shows the server's error text as a short toast. The phone screen stays open in both cases.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class SendCodeCallback extends ApiRequest<BaseBean> {
	final SendCodeClickListener listener;

	SendCodeCallback(SendCodeClickListener clickListener, Context request) {
		super(request);
		listener = clickListener;
	}

	@Override
	protected void onSuccess(BaseBean data) {
		super.onSuccess(data);
		Intent intent = new Intent(listener.activity,
				RegisterPasswordActivity.class);
		intent.putExtra("phone", listener.activity.phoneInput
				.getText().toString());
		listener.activity.startActivity(intent);
	}

	@Override
	protected void onFailure(int errorCode, String errorInfo) {
		super.onFailure(errorCode, errorInfo);
		CommonUtils.showShortToast(listener.activity, errorInfo);
	}
}
