/*
 * Handles the three-item space dialog. Item 0 opens the message list, item 1 posts a lover apply
 * with type 1 for the partner user, and item 2 calls confirmEndLove.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

import com.evdaza.myosotis.http.ApiRequest;
import com.evdaza.myosotis.http.RequestParams;
import com.evdaza.myosotis.model.BaseBean;

class SpaceThreeOptionsDialogListener implements DialogInterface.OnClickListener {
	final LoverSpaceActivity activity;

	SpaceThreeOptionsDialogListener(LoverSpaceActivity activity) {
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
			// 申请延期
			ApiRequest<BaseBean> apiRequest3 = new ApplyDelayCallback(this, activity);
			RequestParams params3 = new RequestParams();
			params3.putInt("to_user_id", activity.partnerUserId);
			params3.putInt("type", 1);
			apiRequest3.request("/v1/lover_applies/create", params3, activity, null);
			break;
		case 2:
			// 申请分手
			activity.confirmEndLove();
			break;
		}
	}
}
