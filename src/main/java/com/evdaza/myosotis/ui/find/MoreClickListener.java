/*
 * Opens the post menu on the details screen when clicked.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	MoreClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPostMenu();
	}
}
