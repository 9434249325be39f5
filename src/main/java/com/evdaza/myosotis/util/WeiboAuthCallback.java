/*
 * Receives the Weibo SSO result for an OAuthHelper. On completion it copies the token, expiry and
 * uid from the bundle into the helper, builds the shared static token and passes it to
 * AccountUtils.saveAccessToken. It reports success only if that token's session is valid.
 * Cancellation and SDK errors show a toast and report failure.
 */
package com.evdaza.myosotis.util;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	final OAuthHelper owner;
	
	WeiboAuthCallback(OAuthHelper oAuthHelper) {
		super();
		owner = oAuthHelper;
	}

	@Override
	public void onComplete(Bundle bundle) {
		owner.weiboAccessToken = bundle.getString("access_token");
		owner.expiresIn = bundle.getString("expires_in");
		owner.uid = bundle.getString("uid");
		OAuthHelper.weiboToken = new Oauth2AccessToken(owner.weiboAccessToken, owner.expiresIn);

		AccountUtils.saveAccessToken(owner.context, OAuthHelper.weiboToken);

		if(OAuthHelper.weiboToken.isSessionValid()){
			owner.callback.onLoginSuccess("weibo", owner.uid, owner.weiboAccessToken);
		} else if(owner.callback != null){
			owner.callback.onLoginFailed("weibo");
		}
	}

	@Override
	public void onCancel() {
		CommonUtils.showToast(owner.context, "取消授权");
		if(owner.callback != null){
			owner.callback.onLoginFailed("weibo");
		}
	}

	@Override
	public void onWeiboException(WeiboException exception) {
		CommonUtils.showToast(owner.context, "授权异常 : " + exception.getMessage());
		if(owner.callback != null){
			owner.callback.onLoginFailed("weibo");
		}
	}
}
