/*
 * On the dialog's confirm button, asks the wish list to act on the menu's post and position with
 * code 2, the code WishTopCallback reads as move to bottom.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class ConfirmBottomListener implements DialogInterface.OnClickListener {
    final WishMenuClickListener parent;

    ConfirmBottomListener(final WishMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.wishList.sendContentAction(parent.post, parent.position, 2);
    }
}
