/*
 * On a click, ends the UserSession and clears AppConfig.loggedIn, then, if the request's context
 * is still reachable, clears the push client and opens LoginSelectActivity.
 */
package com.evdaza.myosotis.http;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.push.NetServiceClient;
import com.evdaza.myosotis.ui.login.LoginSelectActivity;

/**
 * The "logged in elsewhere" dialog's button: the session ends and login selection opens.
 */
class LoginElsewhereClickListener implements DialogInterface.OnClickListener {
	private final ApiRequest<?> request;

	LoginElsewhereClickListener(ApiRequest<?> request) {
		this.request = request;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession.getInstance().logout();
		AppConfig.loggedIn = false;
		// With the context gone, only the session is reset and no screen opens.
		Context context = request.contextRef == null ? null : request.contextRef.get();
		if (context != null) {
			// 102: the push service drops its connection
			new NetServiceClient(context.getApplicationContext(), 102).clear();
			Intent intent = new Intent(context, LoginSelectActivity.class);
			// CLEAR_TASK with NEW_TASK drops the old back stack so Back cannot return to screens
			// of the ended session, and NEW_TASK also lets a non-Activity context start it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
	}
}
