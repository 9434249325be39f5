/*
 * On confirm, asks the wish list to act on the menu's post and position with code 1, the code on
 * which WishTopCallback sets the top flag.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class ConfirmTopListener implements DialogInterface.OnClickListener {
    final WishMenuClickListener parent;

    ConfirmTopListener(final WishMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.wishList.sendContentAction(parent.post, parent.position, 1);
    }
}
