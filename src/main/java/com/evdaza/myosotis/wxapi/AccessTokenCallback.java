/*
 * Turns the WeChat OAuth token reply into an AuthLoginInfo event. onSuccess parses the JSON body,
 * copies the token and openid, and posts the result on the default EventBus. onFailure posts an
 * info with expiresIn -1 and the HTTP error message. Both paths then send command 5 to the owning
 * WXEntryActivity and finish it, so the activity closes after either outcome.
 */
package com.evdaza.myosotis.wxapi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evdaza.myosotis.http.AsyncHandler;
import com.evdaza.myosotis.ui.login.AuthLoginInfo;
import com.evdaza.myosotis.util.JsonUtils;

import de.greenrobot.event.EventBus;

class AccessTokenCallback extends AsyncHandler<String> {
	final WXEntryActivity activity;
	/**
	 * Copied into errorCode on every posted event so subscribers can tell which login flow
	 * produced it.
	 */
	final int wxType;

	AccessTokenCallback(WXEntryActivity activity, int wxType) {
		this.activity = activity;
		this.wxType = wxType;
	}

	@Override
	public void onSuccess(String t) {
		super.onSuccess(t);
		// Gson's getAsJsonObject throws when the body is not a JSON object, so a malformed reply
		// never reaches the post below.
		JsonObject object = new JsonParser().parse(t).getAsJsonObject();
		String token = JsonUtils.optString(object.get("access_token"), "");
		String openid = JsonUtils.optString(object.get("openid"), "");
		AuthLoginInfo info = new AuthLoginInfo();
		info.token = token;
		// 0 marks a successful login here; the failure paths in this package use -1.
		info.expiresIn = 0;
		info.errorCode = wxType;
		info.wsUrl = openid;
		info.errorMessage = openid;
		EventBus.getDefault().post(info);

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
		EventBus.getDefault().post(info);

		activity.sendCommand(5);
		activity.finish();
	}
}
