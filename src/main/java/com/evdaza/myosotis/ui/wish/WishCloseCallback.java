/*
 * Finishes closing a wish, reaching WishDetailsActivity through host. On success, it sets the
 * loaded post's gift_status to 1, refreshes the action buttons and sets supportChanged. On
 * failure, it shows the message.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Context;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.model.BaseBean;
import com.evdaza.myosotis.util.CommonUtils;

class WishCloseCallback extends ApiRequest<BaseBean> {

	final CloseGiftDialogListener host;

	WishCloseCallback(CloseGiftDialogListener host , Context context) {
		super(context);
		this.host = host;
	}

	@Override
	protected void onSuccess(BaseBean response) {
		super.onSuccess(response);
		// WishDetailsLoadCallback maps gift_status 1 to its own fixed day text.
		host.activity.post.setGift_status(1);
		host.activity.updateActionButtons();
		host.activity.supportChanged = true;
	}

	@Override
	protected void onFailure(int errorCode, String msg) {
		super.onFailure(errorCode, msg);
		CommonUtils.showShortToast(host.activity, msg);
	}
}
