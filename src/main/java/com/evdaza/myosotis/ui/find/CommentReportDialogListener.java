/*
 * Handles the copy/report menu for another user's comment. Copy puts the comment text on the
 * clipboard and shows a confirmation toast. Report opens a second menu of three reasons, and
 * ReportReasonDialogListener handles the choice.
 */
package com.evdaza.myosotis.ui.find;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.util.CommonUtils;

class CommentReportDialogListener implements DialogInterface.OnClickListener {

    final CommentItemClickListener parent;
    final PostsListComments comments;

    CommentReportDialogListener(CommentItemClickListener parent, PostsListComments comments) {
        this.parent = parent;
        this.comments = comments;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Indexes follow the items array built in CommentItemClickListener: 0 is copy and 1 is
        // report.
        switch (which) {
            case 0:
                CommonUtils.copyToClipboard(parent.adapter.activity, comments.text);
                CommonUtils.showShortToast(parent.adapter.activity, "已复制");
                break;
            case 1:
                // The order of these reasons fixes the codes that ReportReasonDialogListener
                // sends.
                String[] items = new String[]{"色情暴力", "广告诈骗", "其他"};
                Dialog dialog2 = new AlertDialog.Builder(parent.adapter.activity)
                        .setItems(items, new ReportReasonDialogListener(this))
                        .create();
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.show();
                break;
        }

    }

}
