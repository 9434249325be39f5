/*
 * Handles the reply to creating a support entry on WishDetailsActivity. On success, the returned
 * entry goes to the top of the support list and the comment input is hidden. On failure, only the
 * message is shown.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;
import android.view.View;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.SupportCreate;
import com.evdaza.myosotis.model.SupportList.SupportListData;
import com.evdaza.myosotis.util.CommonUtils;

class SupportCreateCallback extends ApiRequest<SupportCreate> {

	final WishDetailsActivity activity;

	SupportCreateCallback(WishDetailsActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onSuccess(SupportCreate response) {
		super.onSuccess(response);
		SupportListData support = response.data.support;
		activity.supportAdapter.addItem(0, support);
		// INVISIBLE keeps commentLayout's space in the layout, whereas the touch listener uses
		// GONE.
		activity.commentLayout.setVisibility(View.INVISIBLE);
		activity.chatTool.hideInputPanels();
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		CommonUtils.showShortToast(activity, msg);
	}
}
