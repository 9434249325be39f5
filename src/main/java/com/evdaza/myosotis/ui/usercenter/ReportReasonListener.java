/*
 * Turns the reason tapped in UserMenuListener's report list into a report call, mapping list index
 * 0, 1 and 2 to reason codes 1, 2 and 3.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

class ReportReasonListener implements DialogInterface.OnClickListener{

    final UserMenuListener owner;

    ReportReasonListener(UserMenuListener owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other index matches no case, so no report is sent.
        switch (which){
            case 0:
                owner.activity.reportUser(1);
                break;
            case 1:
                owner.activity.reportUser(2);
                break;
            case 2:
                owner.activity.reportUser(3);
                break;
        }
    }
}
