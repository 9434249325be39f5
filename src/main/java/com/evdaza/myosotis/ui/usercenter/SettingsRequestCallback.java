/*
 * Request callback for SettingsActivity that adds nothing to ApiRequest beyond keeping a reference
 * to the activity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;

class SettingsRequestCallback extends ApiRequest<BaseBean> {
	SettingsRequestCallback(final SettingsActivity activity, Context context) {
		super(context);

		this.activity = activity;
	}

	final SettingsActivity activity;
}
