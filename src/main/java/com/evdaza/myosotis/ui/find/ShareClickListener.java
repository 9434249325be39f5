/*
 * A click opens the details screen's more menu.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final PostDetailsActivity activity;

	ShareClickListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showMoreMenu();
	}
}
