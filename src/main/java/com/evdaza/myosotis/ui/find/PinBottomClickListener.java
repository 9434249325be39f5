/*
 * Dialog button handler that asks the activity to run content action 2 on the post and row held by
 * the pending PostMenuListener.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class PinBottomClickListener implements DialogInterface.OnClickListener {

    final PostMenuListener pendingAction;

    PinBottomClickListener(PostMenuListener pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pendingAction.activity.sendContentAction(pendingAction.post, pendingAction.position, 2);

    }

}
