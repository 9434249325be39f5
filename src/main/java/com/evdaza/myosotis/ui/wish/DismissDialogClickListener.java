/*
 * Closes the withdrawal password dialog on click; passwordDialog must be non-null at that moment,
 * or the call throws.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

	final ExtractionCashActivity activity;

	DismissDialogClickListener(ExtractionCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordDialog.dismiss();
	}
}
