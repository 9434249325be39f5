/*
 * Positive button of the pin-to-top confirmation: calls KnowFragment.contentAction with action
 * code 1, which ContentActionCallback treats as moving the item to the top.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class PinTopConfirmListener implements DialogInterface.OnClickListener {

	final PostActionDialogListener dialogListener;
	
	PinTopConfirmListener(PostActionDialogListener dialogListener) {
		this.dialogListener = dialogListener;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogListener.fragment.contentAction(dialogListener.item, dialogListener.position, 1);
	}

}
