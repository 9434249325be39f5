/*
 * Callback for the birthday update request. Success only runs the base handling, and a failure
 * shows the server's error message as a toast on the listener's activity.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class BirthdayCallback extends ApiRequest<BaseBean> {
	BirthdayCallback(final BirthdayDateListener parent, Context context) {
		super(context);

		this.parent = parent;
	}

	@Override
	protected void onSuccess(BaseBean baseBean) {
		super.onSuccess(baseBean);
	}

	@Override
	protected void onFailure(int errorCode, String errorMsg) {
		super.onFailure(errorCode, errorMsg);

		CommonUtils.showShortToast(parent.activity, errorMsg);
	}

	final BirthdayDateListener parent;
}
