/*
 * Positive-button handler for the confirm dialog that PostActionDialogListener shows for menu item
 * 1, which asks whether to move the post to the bottom.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

class BottomConfirmListener implements DialogInterface.OnClickListener {
	final PostActionDialogListener parent;

	BottomConfirmListener(PostActionDialogListener parent2) {
		this.parent = parent2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sends action code 2 with the post and list position captured by the parent menu
		// listener.
		this.parent.activity
				.submitPostAction(this.parent.data, this.parent.position, 2);
	}
}
