/*
 * Receives QQ login results for an OAuthHelper, where errors and cancellation show a toast and
 * report failure. A completed response is parsed as JSON and then either triggers a single
 * re-authorization or fills the helper's uid, expiry and token before reporting the result.
 */
package com.evdaza.myosotis.util;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqAuthListener implements IUiListener {
	final OAuthHelper owner;

	QqAuthListener(OAuthHelper oAuthHelper) {
		super();
		owner = oAuthHelper;
	}

	@Override
	public void onError(UiError uiError) {
		CommonUtils.showToast(owner.context, "授权异常 : " + uiError.errorMessage);
		if(owner.callback != null){
			owner.callback.onLoginFailed("qq");
		}
	}

	@Override
	public void onCancel() {
		CommonUtils.showToast(owner.context, "取消授权");
		if(owner.callback != null){
			owner.callback.onLoginFailed("qq");
		}
	}

	@Override
	public void onComplete(Object response) {
		JsonObject resObj = new JsonParser().parse(response.toString())
				.getAsJsonObject();

		// A missing ret counts as 0, and only ret 100030 while shouldRetry is still true takes the
		// retry path, so a second 100030 falls through to the normal handling.
		if (JsonUtils.optInt(resObj.get("ret"), 0) == 100030
				&& owner.shouldRetry) {
			QqReauthRunnable runnable = new QqReauthRunnable(this);
			((Activity) owner.context).runOnUiThread(runnable);
		} else {
			owner.uid = JsonUtils.optString(resObj.get("openid"), "");
			owner.expiresIn = JsonUtils.optString(resObj.get("expires_in"), "");
			owner.weiboAccessToken = JsonUtils.optString(resObj.get("access_token"), "");
			// Success depends on the SDK's QQ session state and open id, not on the fields just
			// parsed.
			boolean flag = owner.isQqAuthorized();
			if(flag && owner.callback != null){
				owner.callback.onLoginSuccess("qq", owner.uid, owner.weiboAccessToken);
			} else if(!flag && owner.callback != null){
				owner.callback.onLoginFailed("qq");
			}
		}

	}
}
