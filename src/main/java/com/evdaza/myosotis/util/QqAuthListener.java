package com.evdaza.myosotis.util;

import android.app.Activity;

import com.a.a.w;
import com.a.a.y;
import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

class QqAuthListener implements b_2 {
	final OAuthHelper owner;

	QqAuthListener(OAuthHelper oAuthHelper) {
		super();
		owner = oAuthHelper;
	}

	@Override
	public void a(d_2 uiError) {
		CommonUtils.showToast(owner.context, "授权异常 : " + uiError.b);
		if(owner.callback != null){
			owner.callback.onLoginFailed("qq");
		}
	}

	@Override
	public void a() {
		CommonUtils.showToast(owner.context, "取消授权");
		if(owner.callback != null){
			owner.callback.onLoginFailed("qq");
		}
	}

	@Override
	public void a(Object response) {
		w resObj = new y().a(response.toString())
				.l();

		if (JsonUtils.optInt(resObj.a("ret"), 0) == 100030
				&& owner.shouldRetry) {
			QqReauthRunnable runnable = new QqReauthRunnable(this);
			((Activity) owner.context).runOnUiThread(runnable);
		} else {
			owner.uid = JsonUtils.optString(resObj.a("openid"), "");
			owner.expiresIn = JsonUtils.optString(resObj.a("expires_in"), "");
			owner.weiboAccessToken = JsonUtils.optString(resObj.a("access_token"), "");
			boolean flag = owner.isQqAuthorized();
			if(flag && owner.callback != null){
				owner.callback.onLoginSuccess("qq", owner.uid, owner.weiboAccessToken);
			}
		}

	}
}
