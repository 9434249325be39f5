/*
 * Positive button of the wish bottom-confirmation dialog: hands the wish and its list position,
 * held by WishMenuListener, to sendContentAction with action code 2.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class BottomWishConfirmListener implements DialogInterface.OnClickListener {
    BottomWishConfirmListener(WishMenuListener parent) {
        this.parent = parent;
    }

    final WishMenuListener parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.sendContentAction(parent.wish, parent.position, 2);
    }
}
