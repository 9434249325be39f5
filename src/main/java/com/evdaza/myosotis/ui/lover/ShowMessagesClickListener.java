/*
 * Click handler that sets noEarlierMessages, hides the given view, and restarts loader 0 with the
 * activity as callbacks so the message cursor is queried again.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.TextView;

class ShowMessagesClickListener implements View.OnClickListener {
	final LoverPostMessageActivity activity;
	final TextView view;

	ShowMessagesClickListener(LoverPostMessageActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.noEarlierMessages = true;
		view.setVisibility(View.GONE);
		activity.getSupportLoaderManager().restartLoader(0, null, activity);
	}
}
