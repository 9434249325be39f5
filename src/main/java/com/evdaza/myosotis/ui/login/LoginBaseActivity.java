/*
 * Base activity for the login screens; it signs in against the server and sets up the local
 * session afterwards. A provider login through OAuthHelper reports back via the LoginCallback
 * methods, which call loginWithAuth; a token refresh goes through refreshToken; both responses end
 * in onLoginSuccess. That method fills UserSession, the preferences and the debug config, opens
 * the per-user database, binds the push client, starts a location update, syncs notification
 * settings and picks the next screen. initData must run first, since it creates the preferences,
 * editor, push client and OAuth helper that every other method uses.
 */
package com.evdaza.myosotis.ui.login;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Base64;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.MyosotisApplication;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.base.BaseActivity;
import com.evdaza.myosotis.db.DBProvider;
import com.evdaza.myosotis.db.DatabaseHelper;
import com.evdaza.myosotis.db.provider.AvatarTable;
import com.evdaza.myosotis.db.provider.MsgNotifyTable;
import com.evdaza.myosotis.model.AuthLogin;
import com.evdaza.myosotis.model.AuthLoginData;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.push.NetServiceClient;
import com.evdaza.myosotis.ui.home.HomeActivity;
import com.evdaza.myosotis.util.CommonUtils;
import com.evdaza.myosotis.util.CryptoUtils;
import com.evdaza.myosotis.util.LoginCallback;
import com.evdaza.myosotis.util.OAuthHelper;

/**
 * Suppressed because initData takes an editor without committing it; each method that writes
 * through prefEditor commits its own changes.
 */
@SuppressLint("CommitPrefEdits")
public class LoginBaseActivity extends BaseActivity implements LoginCallback{
	public SharedPreferences userPrefs = null;
	private OAuthHelper thirdPartyLogin;
	protected SharedPreferences.Editor prefEditor;
	/**
	 * Mode given to loginWithQq or loginWithWeibo, kept until the provider calls onLoginSuccess,
	 * which has no mode parameter, so it can be forwarded to loginWithAuth.
	 */
	private int loginType;

	protected NetServiceClient pushManager;
	// 24-byte key used to encrypt the saved password
	public static final byte[] passwordKey = { 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00 };

	@Override
	protected void initData() {
		super.initData();
		userPrefs = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		prefEditor = userPrefs.edit();
		// Bound in onLoginSuccess and unbound in onDestroy.
		pushManager = new NetServiceClient(this, 101);
		thirdPartyLogin = new OAuthHelper(this);
	}



	/**
	 * Stores the username as is and the password encrypted with passwordKey and Base64-encoded,
	 * with one commit each. Does nothing if either argument is null. getSavedPassword reverses
	 * these steps.
	 */
	protected void saveCredentials(String useranme, String pass) {
		if (useranme == null || pass == null)
			return;
		prefEditor = userPrefs.edit();
		prefEditor.putString("username", useranme)
				.commit();
		byte[] buffer = CryptoUtils.encrypt(passwordKey, pass.getBytes());
		String pass_base64 = Base64.encodeToString(buffer, 0, buffer.length,
				Base64.DEFAULT);
		prefEditor.putString("password", pass_base64).commit();
	}

	protected String getUsername(){
		String username = userPrefs.getString("username", "");
		return TextUtils.isEmpty(username) ? "" : username;
	}

	protected String getToken(){
		// The token is read from the debug config that onLoginSuccess writes, not from userPrefs.
		// A null becomes the empty string so callers can test it with TextUtils.isEmpty.
		String token = CommonUtils.loadDebugConfig(this).getT();
		return token == null ? "" : token;
	}

	protected  String getPlatform(){
		String value = userPrefs.getString("platform", "");
		// An unset or empty platform falls back to "gx", the only platform for which
		// onLoginSuccess saves credentials.
		return TextUtils.isEmpty(value) ? "gx" : value;
	}
	/**
	 * Returns the empty string when nothing is stored. Otherwise it Base64-decodes with flag 0
	 * (Base64.DEFAULT), decrypts with the same key saveCredentials used, and builds the String
	 * with the default charset, matching pass.getBytes() there.
	 */
	protected String getSavedPassword() {
		String pass_base64 = userPrefs.getString("password",
				"");
		if (!TextUtils.isEmpty(pass_base64)) {
			byte[] buffer = Base64.decode(pass_base64.getBytes(), 0);
			buffer = CryptoUtils.decrypt(passwordKey, buffer);
			return new String(buffer);
		} else
			return "";
	}

	/**
	 * AuthLoginCallback passes the auth user id, access token and provider type as username,
	 * password and platform. RefreshTokenCallback passes null, null, getPlatform() and mode 1.
	 */
	protected  void onLoginSuccess(AuthLoginData data, String username, String password, String platform, int mode){
		// For a refresh with platform "gx" both values are null, so TextUtils.isEmpty keeps the
		// stored pair from being overwritten.
		if(platform.equals("gx")){
			if (!TextUtils.isEmpty(username)
					&& !TextUtils.isEmpty(password)) {
				saveCredentials(username, password);
			}
		}
		UserSession user = UserSession.getInstance();
		user.setToken(data.token);
		user.setWs(data.ws);
		// The platform stored here is what getPlatform returns for the next token refresh.
		prefEditor.putString("platform", platform);
		prefEditor.putInt("userid", data.user.id);
		prefEditor.putString("ws", data.ws);
		prefEditor.commit();
		// The token also goes into the debug config because getToken reads it from there at the
		// next start.
		DeBug debug = CommonUtils.loadDebugConfig(this);
		debug.setT(data.token);
		debug.setPt(data.ws);
		CommonUtils.saveDebugConfig(this, debug);
		user.setUserId(data.user.id);
		user.setAvatar(data.user.avatar);
		user.setNickname(data.user.nickname);
		user.setPostBg(data.user.post_bg);
		user.setVavatar(data.user.vavatar);
		user.setGender(data.user.gender);
		user.setRoleId(data.user.role_id);
		user.setAct(data.act);
		user.setUser(data.user);
		user.setLoveStatus(data.love_status);
		// Letter counters are kept per user under keys prefixed with the user id. For example, id
		// 42 reads "42available_letter_num" and "42letter_status", each defaulting to 0.
		user.getStatus().setAvailable_letter_num(
				userPrefs.getInt((data.user.id + "available_letter_num"), 0));
		user.getStatus().setLetter_status(
				userPrefs.getInt((data.user.id + "letter_status"), 0));
		user.setNewLoverApplies(data.new_lover_applies);

		// 初始化SQLite数据库
		DatabaseHelper.clearInstance();
		// The database is opened for this user id right after the cached DatabaseHelper is
		// cleared. The AvatarTable save and the MsgNotifyTable query below come after this step.
		DBProvider.initDatabase(MyosotisApplication.getInstance(), data.user.id);
		// 保持新用户数据到本地数据库
		AvatarTable.getInstance().saveUser(data.user.id, data.user.nickname,
				data.user.avatar, data.user.vavatar, data.user.age,
				data.user.love_status, data.user.gender, data.user.address,
				System.currentTimeMillis());

		pushManager.bind();

		// Looks up this account's notification settings row. The branches below handle a null
		// cursor, a cursor with a row and an empty cursor.
		Cursor msgNotifyCursor = getContentResolver().query(
				MsgNotifyTable.getInstance().getUri(100, 0),
				null,
				"accountid=?",
				new String[] { String.valueOf(data.user.id) }, null);

		// Created with singleUpdate true and not kept, so nothing here can stop or query it
		// afterwards.
		new LocationUpdateTask(this, this, true);

		// With no cursor, a default row with sound and shake both set to 1 is inserted and the
		// preferences are left unchanged.
		if (msgNotifyCursor == null) {
			// save to local db
			ContentValues values = new ContentValues();
			values.put("accountid", data.user.id);
			values.put("msg_sound", 1);
			values.put("msg_shake", 1);
			getContentResolver().insert(
					MsgNotifyTable.getInstance().getUri(100, 0), values);
		} else if (msgNotifyCursor != null && msgNotifyCursor.moveToNext()) {
			// Only the first row is read. A stored 1 becomes true in setting_sound or
			// setting_shake, and any other value becomes false.
			int sound = msgNotifyCursor.getInt(msgNotifyCursor
					.getColumnIndexOrThrow("msg_sound"));
			int shake = msgNotifyCursor.getInt(msgNotifyCursor
					.getColumnIndexOrThrow("msg_shake"));
			msgNotifyCursor.close();
			prefEditor.putBoolean("setting_sound", sound == 1);
			prefEditor.putBoolean("setting_shake", shake == 1);
			prefEditor.commit();
		} else if (msgNotifyCursor != null) {
			// Reached only when the cursor exists but the previous moveToNext returned false. This
			// call is then false too, so the cursor is closed and the same default row is
			// inserted.
			if (!msgNotifyCursor.moveToNext()) {
				msgNotifyCursor.close();
				ContentValues values = new ContentValues();
				values.put("accountid", data.user.id);
				values.put("msg_sound", 1);
				values.put("msg_shake", 1);
				getContentResolver().insert(
						MsgNotifyTable.getInstance().getUri(100, 0), values);
			}
		}

		/*---------------------------------------保存完成-----------------------------------*/
		if (data.is_new_user) {
			// For a new user, mode 0 leads to LoginSelectActivity with login_type 1 and the
			// gender, avatar and nickname. Any other mode leads to PerfectDataActivity with the
			// same profile extras. AppConfig.loggedIn is not set on either path.
			if(mode == 0){
				Intent intent = new Intent(this, LoginSelectActivity.class);
				intent.putExtra("login_type", 1);
				intent.putExtra("sex", data.user.gender);
				intent.putExtra("avatar", data.user.avatar);
				intent.putExtra("nickname", data.user.nickname);
				// CLEAR_TOP with SINGLE_TOP reuses a LoginSelectActivity already in the task and
				// hands it these extras instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(this, PerfectDataActivity.class);
				intent.putExtra("sex", data.user.gender);
				intent.putExtra("avatar", data.user.avatar);
				intent.putExtra("nickname", data.user.nickname);
				startActivity(intent);
				finish();
			}
		} else {
			// A returning user is marked logged in. Mode 1, which the refresh path always uses,
			// opens HomeActivity; any other mode returns to LoginSelectActivity with login_type 0.
			AppConfig.loggedIn = true;
			if(mode == 1){
				startActivity(new Intent(this, HomeActivity.class));
				finish();
			}else {
				Intent intent = new Intent(this, LoginSelectActivity.class);
				intent.putExtra("login_type", 0);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		}

	}

	/**
	 * Posts the provider's user id and access token, with the device details, to /v1/auth/login.
	 * AuthLoginCallback keeps the same id, token, type and login_type so they reach onLoginSuccess
	 * with the response.
	 */
	protected  void loginWithAuth(String userId, String token, String type, int login_type){
		ApiRequest<AuthLogin> request = new AuthLoginCallback(this, this, userId, token, type, login_type);
		RequestParams params = new RequestParams();
		params.put("auth_provider", type);
		params.put("auth_user_id", userId);
		params.put("auth_access_token", token);
		params.put("model", AppConfig.getInstance().getModel());
		params.put("os", AppConfig.getInstance().getOs());
		params.put("marketing_channel_id",
				AppConfig.getInstance().getMarketingChannelId());
		params.put("version",
				AppConfig.getInstance().getVersion());
		params.put("device_type", 2);
		params.put("device_id", AppConfig.getInstance()
				.getDeviceId());
		request.request("/v1/auth/login", params);
	}

	/**
	 * Sends the stored token to /v1/auth/refresh. RefreshTokenCallback continues with
	 * onLoginSuccess on success and falls back to gotoLoginSelect on failure.
	 */
	protected void refreshToken(String token){
		ApiRequest<AuthLogin> request = new RefreshTokenCallback(this, this);
		RequestParams params = new RequestParams();
		params.put("token", token);
		params.put("version", AppConfig.getInstance().getVersion());
		request.request("/v1/auth/refresh", params);
	}


	protected void gotoLoginSelect(){
        startActivity(new Intent(this, LoginSelectActivity.class));
        finish();
	}

	/**
	 * The mode is stored before the provider login starts because the provider's reply comes back
	 * through onLoginSuccess(String, String, String), which cannot carry it.
	 */
	protected void loginWithQq(int type){
		loginType = type;
		// 4: show the progress dialog
		sendCommandWithData(4, null);
		thirdPartyLogin.login("qq");
		thirdPartyLogin.setCallback(this);
	}

	/**
	 * Same flow as loginWithQq, using the "weibo" provider.
	 */
	protected void loginWithWeibo(int type){
		loginType = type;
		sendCommandWithData(4, null);
		thirdPartyLogin.login("weibo");
		thirdPartyLogin.setCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pushManager is created in initData; the null check covers an activity destroyed before
		// that ran.
		if (pushManager != null) {
			pushManager.unbind();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Provider login results arrive as activity results, so they are passed on to OAuthHelper.
		if(thirdPartyLogin != null){
			thirdPartyLogin.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The provider login succeeded: its type, user id and token are exchanged for a server session
	 * through loginWithAuth, using the mode saved by loginWithQq or loginWithWeibo.
	 */
	@Override
	public void onLoginSuccess(String account_type, String userId, String access_token) {
		// 5: dismiss the progress dialog
		sendCommand(5);
		loginWithAuth(userId, access_token, account_type, loginType);
	}

	/**
	 * On provider failure only command 5 is sent; no message is shown and no request is made.
	 */
	@Override
	public void onLoginFailed(String  errMsg) {
		sendCommand(5);
	}
}
