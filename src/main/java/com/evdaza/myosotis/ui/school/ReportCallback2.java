/*
 * Shows the result of a post report from SchoolReviewActivity as a short toast. Success shows a
 * fixed text ("举报成功", report succeeded) and failure shows the server message, in both cases after
 * the base ApiRequest handling.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class ReportCallback2 extends ApiRequest<BaseBean> {
	final SchoolReviewActivity activity;

	ReportCallback2(SchoolReviewActivity ac, Context context) {
		super(context);
		this.activity = ac;
	}

	@Override
	protected void onSuccess(BaseBean data) {
		super.onSuccess(data);
		CommonUtils.showShortToast(this.activity, "举报成功");
	}

	@Override
	protected void onFailure(int errcode, String msg) {
		super.onFailure(errcode, msg);
		CommonUtils.showShortToast(this.activity, msg);
	}
}
