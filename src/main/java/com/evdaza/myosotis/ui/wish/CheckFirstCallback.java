/*
 * Routes the withdraw flow of MyBalanceActivity. A reply with status 0 opens
 * SettingAxtractionPwActivity, any other status opens ExtractionCashActivity, and a failed request
 * only shows the server's message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.content.Intent;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.CheckFirst;
import com.evdaza.myosotis.util.CommonUtils;

class CheckFirstCallback extends ApiRequest<CheckFirst> {

	final MyBalanceActivity activity;

	CheckFirstCallback(MyBalanceActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(CheckFirst response) {
		super.onSuccess(response);
		if (response.data.status == 0) {
			activity.startActivity(new Intent(activity, SettingAxtractionPwActivity.class));
		} else {
			activity.startActivity(new Intent(activity, ExtractionCashActivity.class));
		}
	}

	@Override
	protected void onFailure(int errno, String errmsg) {
		super.onFailure(errno, errmsg);
		CommonUtils.showShortToast(activity, errmsg);
	}
}
