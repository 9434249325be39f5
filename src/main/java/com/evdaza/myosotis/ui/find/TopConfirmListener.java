/*
 * Positive-button handler for the pin-to-top confirm dialog. It passes PostOptionsListener's post
 * and position to postContentAction with action 1.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class TopConfirmListener implements DialogInterface.OnClickListener {
    final PostOptionsListener owner;

    TopConfirmListener(PostOptionsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.activity.postContentAction(owner.data, owner.position, 1);
    }
}
