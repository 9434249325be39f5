/*
 * Handles the two-item space dialog. Item 0 opens the message list and item 1 calls
 * confirmEndLove. Other indexes, such as negative button codes, do nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class SpaceConfirmDialogListener implements DialogInterface.OnClickListener {
	final LoverSpaceActivity activity;

	SpaceConfirmDialogListener(LoverSpaceActivity activity) {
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
			// 申请分手
			activity.confirmEndLove();
			break;
		}
	}
}
