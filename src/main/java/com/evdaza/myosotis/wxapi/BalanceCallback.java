/*
 * Fetches the user's balance after a WeChat payment. On success it stores response.data.balance on
 * the current UserSession user; failure is handled by ApiRequest.
 */
package com.evdaza.myosotis.wxapi;

import android.content.Context;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.UsersBalance;

class BalanceCallback extends ApiRequest<UsersBalance> {
	final WXPayEntryActivity activity;

	BalanceCallback(WXPayEntryActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(UsersBalance response) {
		super.onSuccess(response);
		UserSession.getInstance().getUser().setBalance(response.data.balance);
	}

}
