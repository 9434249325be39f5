/*
 * Confirm handler created for item 0 of PostWishDialogListener. It calls postContentAction with
 * the wish, its position and action code 3.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class RecommendConfirmListener implements DialogInterface.OnClickListener{
    final PostWishDialogListener parent;

    RecommendConfirmListener(PostWishDialogListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.postContentAction(parent.data, parent.position, 3);
    }
}
