/*
 * On the dialog's positive button, sends the post id to the close-gift endpoint, with
 * LoverPostStatusCallback handling the reply and the activity serving as the request's context.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class CloseGiftConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Gives access to the adapter and post captured when the dialog was built.
	 */
	final CloseGiftClickListener parent;

	CloseGiftConfirmListener(CloseGiftClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ApiRequest<BaseBean> callback = new LoverPostStatusCallback(this, parent.adapter.activity);
		RequestParams params = new RequestParams();
		params.putInt("id", parent.data.id);
		callback.request("/v1/posts/closegift", params, parent.adapter.activity, null);
	}
}
