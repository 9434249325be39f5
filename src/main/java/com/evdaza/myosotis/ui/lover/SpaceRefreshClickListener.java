/*
 * Click handler that only opens the activity's message list. No reload happens here.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class SpaceRefreshClickListener implements View.OnClickListener {
	final LoverSpaceActivity activity;

	SpaceRefreshClickListener(LoverSpaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openMessageList();
	}
}
