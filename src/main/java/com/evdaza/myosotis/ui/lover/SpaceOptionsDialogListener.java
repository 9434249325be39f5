/*
 * Handles the two-item space options dialog. Item 0 opens the message list. Item 1 posts a lover
 * apply with type 0 for the partner user, and ApplySuccessCallback handles the reply.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class SpaceOptionsDialogListener implements android.content.DialogInterface.OnClickListener {
	final LoverSpaceActivity activity;

	SpaceOptionsDialogListener(LoverSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int index) {
		switch (index) {
		case 0:
			// 留言板
			activity.openMessageList();
			break;
		case 1:
			ApiRequest<BaseBean> apiRequest2 = new ApplySuccessCallback(this, activity);
			RequestParams params2 = new RequestParams();
			params2.putInt("to_user_id", activity.partnerUserId);
			// Type 0 here. SpaceThreeOptionsDialogListener sends type 1 to the same endpoint.
			params2.putInt("type", 0);
			apiRequest2.request("/v1/lover_applies/create", params2, activity, null);
			break;
		}
	}
}
