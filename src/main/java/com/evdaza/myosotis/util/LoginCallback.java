/*
 * Receives the result of a third-party login, tagged with the login type, such as "qq" or "weibo".
 */
package com.evdaza.myosotis.util;

public interface LoginCallback {
	
	public void onLoginSuccess(String loginType, String uid, String token);
	public void onLoginFailed(String loginType);


}
