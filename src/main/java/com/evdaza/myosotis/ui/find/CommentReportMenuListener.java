/*
 * Handles the copy/report menu for another user's comment. Item 0 copies the text and shows a
 * toast. Item 1 opens a second dialog of three report reasons, and CommentReportReasonListener
 * turns the choice into a report.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentReportMenuListener implements DialogInterface.OnClickListener {
	final PostsListComments comments;
	final CommentItemListener parent;

	CommentReportMenuListener(CommentItemListener listener, PostsListComments comment) {
		parent = listener;
		comments = comment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		switch (i) {
			case 1:
				// The order of these items matters, because CommentReportReasonListener maps
				// indexes 0 to 2 to reason codes 1 to 3.
				CharSequence[] items = {"色情暴力", "广告诈骗", "其他"};
				Dialog dialogInner = new AlertDialog.Builder(parent.activity).setItems(items, new CommentReportReasonListener(this)).create();
				dialogInner.setCanceledOnTouchOutside(true);
				dialogInner.show();
				break;
			case 0:
				CommonUtils.copyToClipboard(parent.activity, comments.text);
				CommonUtils.showShortToast(parent.activity, "已复制");
				break;
			default:
				break;
		}
	}
}
