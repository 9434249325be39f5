/*
 * Turns the report reason picked for the whole post into a report. Index 0, 1 or 2 becomes reason
 * code 1, 2 or 3 for activity.post.id, each with 4 as the third argument; comment reports pass 5
 * instead. Other indexes send nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

/**
 * 举报原因选择事件
 */
class PostDetailsDialogListener
        implements DialogInterface.OnClickListener {

    final LoverPostDetailsActivity activity;

    PostDetailsDialogListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.reportPost(activity.post.id, 1, 4);
                break;
            case 1:
                activity.reportPost(activity.post.id, 2, 4);
                break;
            case 2:
                activity.reportPost(activity.post.id, 3, 4);
                break;
        }
    }
}
