/*
 * Handles the /v1/auth/refresh response. Success reuses the normal login path through
 * onLoginSuccess with no credentials, the saved platform and mode 1, so an existing user reaches
 * HomeActivity. Failure returns to the login selection screen.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.AuthLogin;

class RefreshTokenCallback extends ApiRequest<AuthLogin> {
	final LoginBaseActivity loginActivity;

	RefreshTokenCallback(LoginBaseActivity activity, Context request) {
		super(request);
		this.loginActivity = activity;
	}

	@Override
	protected void onSuccess(AuthLogin data) {
		super.onSuccess(data);
		loginActivity.onLoginSuccess(data.data, null,
				null, loginActivity.getPlatform(), 1);
	}

	@Override
	protected void onFailure(int errorCode, String errorInfo) {
		super.onFailure(errorCode, errorInfo);
		loginActivity.gotoLoginSelect();
	}
}
