/*
 * Turns a choice in the report-reason list into a call to the activity's sendReport.
 */
package com.evdaza.myosotis.ui.chat;

import android.content.DialogInterface;

class ReportTypeListener implements DialogInterface.OnClickListener {
    final ChatMenuListener parent;

    ReportTypeListener(ChatMenuListener parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        // Indices 0, 1 and 2 map to reason codes 1, 2 and 3, so the list in ChatMenuListener must
        // keep that order; any other index sends nothing.
        switch (which) {
            case 0:
                this.parent.activity.sendReport(1);
                return;
            case 1:
                this.parent.activity.sendReport(2);
                return;
            case 2:
                this.parent.activity.sendReport(3);
                return;
            default:
                return;
        }
    }
}
