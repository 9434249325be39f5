/*
 * Opens SearchUserActivity from the visitors screen, passing an int extra named type with the
 * value 1.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.ui.home.SearchUserActivity;

class SearchClickListener implements View.OnClickListener {
	final VisitorsActivity activity;

	SearchClickListener(VisitorsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SearchUserActivity.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}
}
