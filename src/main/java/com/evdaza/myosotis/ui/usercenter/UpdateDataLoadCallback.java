/*
 * Loads the user being edited into UpdateDataActivity. On success it stores the returned data on
 * the activity and binds it to the views. On failure it shows the error as a toast and closes the
 * screen.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UserShow;
import com.evdaza.myosotis.util.CommonUtils;

/**
 * Loads the profile being edited. bindUserData runs after userData is assigned, since it needs
 * that data.
 */
class UpdateDataLoadCallback extends ApiRequest<UserShow> {
	UpdateDataLoadCallback(final UpdateDataActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	@Override
	protected void onSuccess(UserShow userShow) {
		super.onSuccess(userShow);

		activity.userData = userShow.data;

		activity.bindUserData();
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);

		CommonUtils.showShortToast(activity, errorMsg);
		activity.finish();
	}

	final UpdateDataActivity activity;
}
