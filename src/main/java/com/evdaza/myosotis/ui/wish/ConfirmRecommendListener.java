/*
 * On confirm, asks the wish list to act on the menu's post and position with code 3, which
 * WishTopCallback answers with only a toast.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;

class ConfirmRecommendListener implements DialogInterface.OnClickListener {
    final WishMenuClickListener parent;

    ConfirmRecommendListener(final WishMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.wishList.sendContentAction(parent.post, parent.position, 3);
    }
}
