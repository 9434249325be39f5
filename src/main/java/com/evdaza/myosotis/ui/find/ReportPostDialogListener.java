/*
 * Turns the chosen report reason for the displayed post into reportFeedback with the post id, a
 * reason code equal to the item index plus one, and target type 2. Other indexes do nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class ReportPostDialogListener implements DialogInterface.OnClickListener {
	final PostDetailsActivity activity;

	ReportPostDialogListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		switch (i) {
			case 0:
				activity.reportFeedback(activity.post.id, 1, 2);
				break;
			case 1:
				activity.reportFeedback(activity.post.id, 2, 2);
				break;
			case 2:
				activity.reportFeedback(activity.post.id, 3, 2);
				break;
			default:
				break;
		}
	}
}
