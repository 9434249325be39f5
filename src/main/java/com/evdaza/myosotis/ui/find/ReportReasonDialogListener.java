/*
 * Submits a complaint for the selected comment, mapping the chosen reason's menu index 0, 1 or 2
 * to code 1, 2 or 3.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class ReportReasonDialogListener implements DialogInterface.OnClickListener {

    final CommentReportDialogListener parent;

    ReportReasonDialogListener(CommentReportDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // The comment id comes from the report dialog's comments field; the last argument,
                // 5, is the same for every reason.
                parent.parent.adapter.activity.submitComplaint(parent.comments.id, 1, 5);
                break;
            case 1:
                parent.parent.adapter.activity.submitComplaint(parent.comments.id, 2, 5);
                break;
            case 2:
                parent.parent.adapter.activity.submitComplaint(parent.comments.id, 3, 5);
                break;
        }
    }

}
