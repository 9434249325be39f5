/*
 * Turns the reason picked in the comment report dialog into a KnowFragment.reportComplaint call
 * for the comment.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class CommentReportListener implements DialogInterface.OnClickListener {

    final CommentMoreListener outer;

    CommentReportListener(CommentMoreListener commentMoreListener) {
        this.outer = commentMoreListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        // Index 0 sends reason code 1, index 1 sends 2 and index 2 sends 3, each with the fixed
        // last argument 5. Other indices send nothing.
        switch (choice) {
            case 0:
                outer.outer.adapter.owner.reportComplaint(outer.comment.id, 1, 5);
                break;
            case 1:
                outer.outer.adapter.owner.reportComplaint(outer.comment.id, 2, 5);
                break;
            case 2:
                outer.outer.adapter.owner.reportComplaint(outer.comment.id, 3, 5);
                break;
        }
    }
}
