/*
 * Handles the reply to reporting a wish from WishDetailsActivity. Success shows a fixed toast and
 * failure shows the failure message; neither outcome changes any view state.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class WishReportCallback extends ApiRequest<BaseBean> {

	final WishDetailsActivity activity;

	WishReportCallback(WishDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(BaseBean response) {
		super.onSuccess(response);
		CommonUtils.showShortToast(activity, "举报成功");
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		CommonUtils.showShortToast(activity, msg);
	}
}
