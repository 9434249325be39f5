package com.evdaza.myosotis.wxapi;

import com.a.a.w;
import com.a.a.y;
import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.ui.login.AuthLoginInfo;
import com.evdaza.myosotis.util.JsonUtils;

class AccessTokenCallback extends AsyncHandler<String> {
	final WXEntryActivity activity;
	final int wxType;

	AccessTokenCallback(WXEntryActivity activity, int wxType) {
		this.activity = activity;
		this.wxType = wxType;
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		w object = new y().a(t).l();
		String token = JsonUtils.optString(object.a("access_token"), "");
		String openid = JsonUtils.optString(object.a("openid"), "");
		AuthLoginInfo info = new AuthLoginInfo();
		info.token = token;
		info.expiresIn = 0;
		info.errorCode = wxType;
		info.wsUrl = openid;
		info.errorMessage = openid;
		a.a.a.c_2.a().c(info);

		activity.sendCommand(5);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error, int errorCode, String errorMessage) {
		super.onFailure(error, errorCode, errorMessage);
		AuthLoginInfo info = new AuthLoginInfo();
		info.expiresIn = -1;
		info.errorCode = wxType;
		info.wsUrl = errorMessage;
		a.a.a.c_2.a().c(info);

		activity.sendCommand(5);
		activity.finish();
	}
}
