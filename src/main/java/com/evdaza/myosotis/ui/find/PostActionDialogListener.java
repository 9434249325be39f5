/*
 * Complaint menu handler. Items 0, 1 and 2 call submitComplaint with the post id, a second
 * argument of 1, 2 or 3, and a fixed 2 as the last argument. Any other index does nothing.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

import com.evdaza.myosotis.model.PostsListData;

class PostActionDialogListener implements DialogInterface.OnClickListener{
    final FriendsCircleActivity activity;
    final PostsListData data;

    PostActionDialogListener(FriendsCircleActivity activity, PostsListData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The second argument is the item index plus one, so item 2 sends 3.
        switch (which) {
            case 0:
                activity.submitComplaint(data.id, 1, 2);
                break;

            case 1:
                activity.submitComplaint(data.id, 2, 2);
                break;

            case 2:
                activity.submitComplaint(data.id, 3, 2);
                break;

            default:
                break;
        }
    }
}
