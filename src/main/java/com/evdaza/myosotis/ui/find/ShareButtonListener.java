/*
 * Opens the more menu on the details screen when the share button is clicked.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class ShareButtonListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	ShareButtonListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showMoreMenu();
	}
}
