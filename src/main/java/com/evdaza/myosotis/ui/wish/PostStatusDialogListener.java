/*
 * Turns the three items of the post report dialog into reportComplaint calls for the current post.
 * Item indices 0, 1 and 2 become reason codes 1, 2 and 3, and the last argument is 2 in every
 * case. Other indices send nothing.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class PostStatusDialogListener implements DialogInterface.OnClickListener {
    final WishDetailsActivity activity;
    PostStatusDialogListener(WishDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                activity.reportComplaint(activity.post.id, 1, 2);
                break;
            case 1:
                activity.reportComplaint(activity.post.id, 2, 2);
                break;
            case 2:
                activity.reportComplaint(activity.post.id, 3, 2);
                break;
        }
    }
}
