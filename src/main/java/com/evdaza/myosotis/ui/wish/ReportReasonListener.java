/*
 * Sends a complaint for the comment chosen in the parent menu. Reason index 0, 1 or 2 becomes code
 * 1, 2 or 3, and the final argument is 6, where the post report passes 2. Other indices send
 * nothing.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class ReportReasonListener implements DialogInterface.OnClickListener {
    final ReportCommentMenuListener parentListener;
    ReportReasonListener(ReportCommentMenuListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                parentListener.parentListener.adapter.activity.reportComplaint(parentListener.comments.id, 1, 6);
                break;
            case 1:
                parentListener.parentListener.adapter.activity.reportComplaint(parentListener.comments.id, 2, 6);
                break;
            case 2:
                parentListener.parentListener.adapter.activity.reportComplaint(parentListener.comments.id, 3, 6);
                break;
        }
    }
}
