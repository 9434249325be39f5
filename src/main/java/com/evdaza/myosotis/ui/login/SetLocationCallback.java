/*
 * ApiRequest for the location upload that adds only a reference to its LocationUpdateTask and
 * leaves success and failure handling to ApiRequest.
 */
package com.evdaza.myosotis.ui.login;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;

class SetLocationCallback extends ApiRequest<BaseBean> {
	final LocationUpdateTask locationTask;

	SetLocationCallback(LocationUpdateTask task, Context context) {
		super(context);
		locationTask = task;
	}
}
