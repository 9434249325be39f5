/*
 * Loads the full message list. A click sets noUnread, hides the load-more text view and restarts
 * loader 0 with the activity as its callbacks, so the messages are queried again.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.TextView;

class LoadMoreClickListener implements View.OnClickListener {
	final PostMessageActivity activity;
	final TextView view;

	LoadMoreClickListener(PostMessageActivity activity, TextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.noUnread = true;
		view.setVisibility(View.GONE);
		activity.getSupportLoaderManager().restartLoader(0, null, activity);
	}
}
