/*
 * Completes a logout once the server confirms it. It clears the saved password and the debug
 * config's t value, clears the push helper and user session, and marks the app logged out. It also
 * drops the database helper instance, resets the connection token and cancels the app's alarm
 * broadcast. Finally it closes the settings screen and opens LoginSelectActivity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.db.DatabaseHelper;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.model.DeBug;
import com.evdaza.myosotis.push.ConnectionManager;
import com.evdaza.myosotis.util.CommonUtils;

class LogoutCallback extends ApiRequest<BaseBean> {
	LogoutCallback(final LogoutClickListener parent, Context context) {
		super(context);

		this.parent = parent;
	}
	
	@Override
	protected void onSuccess(BaseBean bean) {
		super.onSuccess(bean);
	
		SharedPreferences userSp = parent.activity.getSharedPreferences("userinfo", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSp.edit();
		// The password is blanked rather than removed, so the other entries in the userinfo
		// preferences stay as they are.
		editor.putString("password", "");
		editor.commit();

		DeBug debugBean = CommonUtils.loadDebugConfig(parent.activity);
		debugBean.setT("");
		CommonUtils.saveDebugConfig(parent.activity, debugBean);
		parent.activity.pushHelper.clear();
		UserSession.getInstance().logout();
		AppConfig.loggedIn = false;
		DatabaseHelper.clearInstance();
		ConnectionManager.getInstance().setTokenIfEmpty("");
		// AlarmManager.cancel removes alarms whose intent matches this one, so the intent is
		// rebuilt with the same action string.
		Intent intent = new Intent("android.alarm.evdaza.action");
		PendingIntent sender= PendingIntent.getBroadcast(parent.activity, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am;
		am = (AlarmManager) parent.activity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
		parent.activity.finish();
		parent.activity.gotoActivity("LoginSelectActivity");
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);

		CommonUtils.showShortToast(parent.activity, errorMsg);
	}

	final LogoutClickListener parent;
}
