/*
 * Starts a Weibo or QQ login from an Activity and reports the result to a LoginCallback. login
 * picks the SDK by type, and the SDK then calls WeiboAuthCallback or QqAuthListener. Those
 * listeners write the uid, expiry and access token into this helper's package-private fields and
 * then notify the callback. onActivityResult passes an activity result to whichever SDK handler
 * has been created.
 */
package com.evdaza.myosotis.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQAuth;

public class OAuthHelper{
    /**
     * Static, so the last Weibo token set by WeiboAuthCallback is shared by every helper instance.
     */
    public static Oauth2AccessToken weiboToken;

	private SsoHandler ssoHandler;
	String weiboAccessToken;
	String expiresIn;
	String uid;
	QQAuth qqAuth;
	Context context;
	LoginCallback callback;
    private AuthInfo authInfo;
	/**
	 * Allows one QQ re-authorization, because QqReauthRunnable clears this flag before it retries.
	 */
	boolean shouldRetry = true;

	public OAuthHelper(Context context) {
		this.context = context;
	}

	/**
	 * The context must be an Activity, since both branches cast it, and a type other than "weibo"
	 * or "qq" does nothing. A QQ session that is still valid is logged out before the new login.
	 */
	public void login(String type){
		if(type.equals("weibo")){
	        authInfo = new AuthInfo((Activity)context, "YOUR_WEIBO_APP_KEY", "http://api.app.example/v1/auth/weibo_cb",
	        		"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			ssoHandler = new SsoHandler((Activity) context, authInfo);
			ssoHandler.authorize(new WeiboAuthCallback(this));
		}else if(type.equals("qq")){
			qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", context);
			if(qqAuth.isSessionValid()){
				qqAuth.logout(context);
				qqAuth.login((Activity) context, "all", new QqAuthListener(this));
			}else{
				qqAuth.login((Activity) context, "all", new QqAuthListener(this));
			}
		}
	}
	
	public void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (qqAuth != null) {
			qqAuth.onActivityResult(requestCode, resultCode, data);
		}
	}

	final boolean isQqAuthorized(){
		boolean flag = qqAuth.isSessionValid() && qqAuth.getQQToken().getOpenId() != null;
		if(!flag){
			CommonUtils.showToast(context, "授权失败");			
		}
		return flag;
	}

}
