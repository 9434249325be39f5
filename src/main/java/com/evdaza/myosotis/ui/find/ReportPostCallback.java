/*
 * Handles the reply to a report request. It shows a success toast on success and the server
 * message on failure, and changes no state.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportPostCallback extends ApiRequest<BaseBean> {
	final PostDetailsActivity activity;

	ReportPostCallback(PostDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(BaseBean result) {
		super.onSuccess(result);
		CommonUtils.showShortToast(activity, "举报成功");
	}

	@Override
	protected void onFailure(int code, String message) {
		super.onFailure(code, message);
		CommonUtils.showShortToast(activity, message);
	}
}
