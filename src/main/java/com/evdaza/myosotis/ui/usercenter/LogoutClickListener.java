/*
 * On confirming the logout dialog, it posts an empty request to the logout endpoint and shows a
 * progress message on the settings activity. LogoutCallback does the local cleanup after the
 * server replies.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class LogoutClickListener implements DialogInterface.OnClickListener {
	LogoutClickListener(final SettingsActivity activity) {
		super();

		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        ApiRequest<BaseBean> callback = new LogoutCallback(this, activity);
        RequestParams params = new RequestParams();

		callback.request("/v1/auth/logout", params, activity, "退出中...");
	}

	final SettingsActivity activity;
}
