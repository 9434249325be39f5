/*
 * Positive-button handler for the confirm dialog that PostActionDialogListener shows for menu item
 * 0, which asks whether to pin the post to the top.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

class TopConfirmListener implements DialogInterface.OnClickListener {
	final PostActionDialogListener parent;

	TopConfirmListener(PostActionDialogListener parent2) {
		this.parent = parent2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Sends action code 1 with the post and list position captured by the parent menu
		// listener.
		this.parent.activity
				.submitPostAction(this.parent.data, this.parent.position, 1);
	}
}
