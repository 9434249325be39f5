/*
 * Maps the chosen report reason to a report call on the activity, for the post position held by
 * the post menu listener. Items 0, 1 and 2 pass reason codes 1, 2 and 3, and the third argument is
 * 5 in every case.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class ReportTypeDialogListener implements DialogInterface.OnClickListener {
    final PostMenuDialogListener outer;

    ReportTypeDialogListener(PostMenuDialogListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The code is the index plus one, e.g. the third item gives 3. Any other index sends
        // nothing.
        switch (which) {
            case 0:
                outer.activity.reportContent(outer.position, 1, 5);
                break;
            case 1:
                outer.activity.reportContent(outer.position, 2, 5);
                break;
            case 2:
                outer.activity.reportContent(outer.position, 3, 5);
                break;
        }
    }
}
