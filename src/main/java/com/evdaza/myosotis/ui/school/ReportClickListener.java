/*
 * Opens a report-reason menu for a post in SchoolReviewActivity with three options:
 * pornography/violence, advertising/fraud and other. ReportTypeListener turns the chosen index
 * into the report call.
 */
package com.evdaza.myosotis.ui.school;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ReportClickListener implements View.OnClickListener {
	final SchoolReviewActivity activity;
	final PostsListData data;

	ReportClickListener(SchoolReviewActivity ac, PostsListData data) {
		this.activity = ac;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		CharSequence[] reportTypes = new CharSequence[] { "色情暴力",
				"广告诈骗", "其他" };
		Dialog reportTypeDialog = new AlertDialog.Builder(this.activity).setItems(
				reportTypes, new ReportTypeListener(this)).create();
		// A tap outside the menu closes it without reporting.
		reportTypeDialog.setCanceledOnTouchOutside(true);
		reportTypeDialog.show();
	}
}
