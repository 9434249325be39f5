/*
 * Turns the chosen report reason for a comment into a reportFeedback call. It passes the comment
 * id, a reason code equal to the item index plus one, and target type 5. Other indexes do nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class CommentReportReasonListener implements DialogInterface.OnClickListener {
	final CommentReportMenuListener parent;

	CommentReportReasonListener(CommentReportMenuListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int i) {
		switch (i) {
			case 0:
				parent.parent.activity.reportFeedback(parent.comments.id, 1, 5);
				break;
			case 1:
				parent.parent.activity.reportFeedback(parent.comments.id, 2, 5);
				break;
			case 2:
				parent.parent.activity.reportFeedback(parent.comments.id, 3, 5);
				break;
			default:
				break;
		}
	}
}
