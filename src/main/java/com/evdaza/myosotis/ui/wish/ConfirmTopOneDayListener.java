/*
 * On confirm, asks the wish list to act on the menu's post and position with code 5, which
 * WishTopCallback handles the same way as code 1.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class ConfirmTopOneDayListener implements DialogInterface.OnClickListener {
    final WishMenuClickListener parent;

    ConfirmTopOneDayListener(final WishMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.wishList.sendContentAction(parent.post, parent.position, 5);
    }
}
