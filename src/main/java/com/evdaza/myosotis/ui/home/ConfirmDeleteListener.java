/*
 * Positive-button handler of the delete confirmation built in MoreMenuClickListener. It asks
 * KnowFragment to delete the stored post at its list position, whatever button index is passed.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final MoreMenuClickListener outer;

    ConfirmDeleteListener(MoreMenuClickListener moreMenuClickListener) {
        this.outer = moreMenuClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        outer.adapter.owner.deletePost(outer.position, outer.item);
    }
}
