/*
 * Positive button of the delete confirmation: passes the position and item held by the originating
 * PostActionDialogListener to KnowFragment.deletePost.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class DeletePostConfirmListener implements DialogInterface.OnClickListener {

	final PostActionDialogListener dialogListener;
	
	DeletePostConfirmListener(PostActionDialogListener dialogListener) {
		this.dialogListener = dialogListener;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        dialogListener.fragment.deletePost(dialogListener.position, dialogListener.item);
	}

}
