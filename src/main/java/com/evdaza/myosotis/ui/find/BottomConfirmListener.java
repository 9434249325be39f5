/*
 * Positive-button handler for the move-to-bottom confirm dialog that PostOptionsListener opens; it
 * passes that listener's post and position to postContentAction with action 2.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class BottomConfirmListener implements DialogInterface.OnClickListener {
    final PostOptionsListener owner;

    BottomConfirmListener(PostOptionsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.activity.postContentAction(owner.data, owner.position, 2);
    }
}
