/*
 * Maps the tapped report item to a reportComplaint call on GiftActivity for the post id. Indexes
 * 0, 1 and 2 pass 1, 2 and 3 as the second argument, and each passes 2 as the last argument.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

class PostMenuItemListener implements DialogInterface.OnClickListener {

    final PostMenuClickListener parent;

    PostMenuItemListener(PostMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case 0:
                parent.adapter.activity.reportComplaint(parent.data.id, 1, 2);
                break;
            case 1:
                parent.adapter.activity.reportComplaint(parent.data.id, 2, 2);
                break;
            case 2:
                parent.adapter.activity.reportComplaint(parent.data.id, 3, 2);
                break;
            default:
                break;
        }
    }
}
