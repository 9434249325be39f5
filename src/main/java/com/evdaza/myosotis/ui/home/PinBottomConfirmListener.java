/*
 * Positive button of the pin-to-bottom confirmation: calls KnowFragment.contentAction with action
 * code 2 for the item and position held by the originating menu listener.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class PinBottomConfirmListener implements DialogInterface.OnClickListener {

	final PostActionDialogListener dialogListener;
	
	PinBottomConfirmListener(PostActionDialogListener dialogListener) {
		this.dialogListener = dialogListener;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialogListener.fragment.contentAction(dialogListener.item, dialogListener.position, 2);
	}

}
