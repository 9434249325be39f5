/*
 * Maps the report-reason menu index to a report type (0 to 1, 1 to 2, 2 to 3) and asks
 * SchoolReviewActivity to report the parent listener's post with that type. Any other index is
 * ignored.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

class ReportTypeListener implements
		DialogInterface.OnClickListener {
	final ReportClickListener parent;

	ReportTypeListener(ReportClickListener parent2) {
		this.parent = parent2;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.parent.activity.reportPost(this.parent.data.id, 1);
			break;
		case 1:
			this.parent.activity.reportPost(this.parent.data.id, 2);
			break;
		case 2:
			this.parent.activity.reportPost(this.parent.data.id, 3);
			break;
		}
	}
}
