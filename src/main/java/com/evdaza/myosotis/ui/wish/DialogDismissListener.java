/*
 * Sets ExtractionCashActivity's passwordDialog to null whenever the dialog this listener is
 * attached to is dismissed, dropping the reference to the closed dialog.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final ExtractionCashActivity activity;

	DialogDismissListener(ExtractionCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.passwordDialog = null;
	}
}
