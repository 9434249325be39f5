/*
 * Turns the report reason picked for a comment into a report. Index 0, 1 or 2 becomes reason code
 * 1, 2 or 3 for the parent listener's targetId, with 5 as the third argument. Other indexes send
 * nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class ReportReasonDialogListener implements DialogInterface.OnClickListener {

    /**
     * Supplies both the activity and the targetId, which were captured when the comment options
     * dialog opened.
     */
    final CommentOptionsDialogListener parentListener;

    ReportReasonDialogListener(
            CommentOptionsDialogListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                parentListener.activity.reportPost(parentListener.targetId, 1, 5);
                break;
            case 1:
                parentListener.activity.reportPost(parentListener.targetId, 2, 5);
                break;
            case 2:
                parentListener.activity.reportPost(parentListener.targetId, 3, 5);
                break;
        }
    }
}
