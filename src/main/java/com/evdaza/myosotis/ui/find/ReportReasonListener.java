/*
 * Item handler for the report-reason list. The chosen index plus one is sent as the reason code to
 * reportPost, together with the post id and a fixed 2.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListData;

class ReportReasonListener implements DialogInterface.OnClickListener {
    final MyPhotosActivity activity;
    final PostsListData data;

    ReportReasonListener(MyPhotosActivity activity, PostsListData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // For example, choosing index 1 calls reportPost(id, 2, 2). Indexes above 2 send nothing.
        switch (which) {
        case 0:
            activity.reportPost(data.id, 1, 2);
            break;

        case 1:
            activity.reportPost(data.id, 2, 2);
            break;

        case 2:
            activity.reportPost(data.id, 3, 2);
            break;

        }
    }
}
