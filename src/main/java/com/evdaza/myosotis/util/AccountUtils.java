/*
 * Saves a Weibo Oauth2AccessToken's uid, token and expiry time into the private preferences file,
 * and rebuilds a token from the same three keys. The two methods round-trip only because they
 * share these names.
 */
package com.evdaza.myosotis.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in SharedPreferences.
 */
public class AccountUtils {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";
	private static final String KEY_EXPIRES_IN = "expires_in";

	public static void saveAccessToken(Context context, Oauth2AccessToken token) {
		if (context == null || token == null) {
			// A null context or token writes nothing, so any token saved earlier stays in place.
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// getExpiresTime is stored under expires_in, and readAccessToken hands it back to
		// setExpiresTime, so both sides hold the same quantity.
		editor.putLong(KEY_EXPIRES_IN, token.getExpiresTime());
		// commit writes synchronously, and its success result is not checked.
		editor.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (context == null) {
			// Without a context an empty token is returned rather than null, so callers can still
			// call methods on it.
			return token;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		token.setUid(prefs.getString(KEY_UID, ""));
		token.setToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
		// If nothing was saved, the token reads back with an empty uid and token and an expiry of
		// 0.
		token.setExpiresTime(prefs.getLong(KEY_EXPIRES_IN, 0));
		return token;
	}
}
