/*
 * Completes the reject request sent from PostActionDialogListener. On success it removes the
 * adapter row at the position captured when the menu was opened. On failure it shows the server
 * message.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class RejectCallback extends ApiRequest<BaseBean> {
	final PostActionDialogListener parent;

	RejectCallback(PostActionDialogListener parent2, Context context) {
		super(context);
		this.parent = parent2;
	}

	@Override
	protected void onSuccess(BaseBean data) {
		super.onSuccess(data);
		this.parent.activity.adapter.removeItem(this.parent.position);
	}

	@Override
	protected void onFailure(int errcode, String msg) {
		CommonUtils.showShortToast(this.parent.activity, msg);
	}
}
