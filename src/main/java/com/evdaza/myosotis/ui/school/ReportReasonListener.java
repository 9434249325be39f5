/*
 * Turns a reason chosen in the comment report list into a complaint on the comment. Indices 0, 1
 * and 2 call reportComplaint with the comment id, reason codes 1, 2 and 3, and 5 as the last
 * argument, where post reports pass 2.
 */
package com.evdaza.myosotis.ui.school;

import android.content.DialogInterface;

class ReportReasonListener implements DialogInterface.OnClickListener {
    final CommentMenuListener menuListener;

    ReportReasonListener(CommentMenuListener commentMenuListener) {
        this.menuListener = commentMenuListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                this.menuListener.clickListener.adapter.activity.reportComplaint(this.menuListener.comment.id, 1, 5);
                return;
            case 1:
                this.menuListener.clickListener.adapter.activity.reportComplaint(this.menuListener.comment.id, 2, 5);
                return;
            case 2:
                this.menuListener.clickListener.adapter.activity.reportComplaint(this.menuListener.comment.id, 3, 5);
                return;
            // Any other index sends nothing.
            default:
                return;
        }
    }
}
