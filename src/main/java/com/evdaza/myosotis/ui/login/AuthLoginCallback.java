/*
 * Handles the response of the /v1/auth/login request built by LoginBaseActivity.loginWithAuth.
 * Both outcomes first send command 5 to the activity. Success then passes the returned data,
 * together with the id, token, provider type and mode given at construction, to onLoginSuccess.
 * Failure shows the server's error text as a short toast.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.AuthLogin;
import com.evdaza.myosotis.util.CommonUtils;

class AuthLoginCallback extends ApiRequest<AuthLogin> {
	/**
	 * The fields are captured at construction because the response carries only AuthLoginData,
	 * while onLoginSuccess also needs the values the request was made with.
	 */
	final LoginBaseActivity loginActivity;
	final String account_type;
	final String access_token;
	final String userId;
	final int loginType;

	AuthLoginCallback(LoginBaseActivity activity, Context context,
	                         String account_id, String access_token, String account_type, int mode) {
		super(context);
		this.loginActivity = activity;
		this.userId = account_id;
		this.access_token = access_token;
		this.account_type = account_type;
		this.loginType = mode;
	}

	@Override
	protected void onSuccess(AuthLogin data) {
		super.onSuccess(data);
		loginActivity.sendCommand(5);
		loginActivity.onLoginSuccess(data.data, userId, access_token, account_type, loginType);
	}

	@Override
	protected void onFailure(int errorCode, String errorInfo) {
		super.onFailure(errorCode, errorInfo);
		loginActivity.sendCommand(5);
		CommonUtils.showShortToast(loginActivity, errorInfo);
	}
}
