/*
 * Confirm handler created for item 1 of PostWishDialogListener. It calls postContentAction with
 * the wish, its position and action code 2.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class PinConfirmListener implements DialogInterface.OnClickListener{
    final PostWishDialogListener parent;

    PinConfirmListener(PostWishDialogListener listener) {
        this.parent = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.postContentAction(parent.data, parent.position, 2);
    }
}
