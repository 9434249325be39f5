/*
 * Dialog button handler that calls the activity's deletePost with the row and post held by the
 * pending PostMenuListener.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class PinTopClickListener implements DialogInterface.OnClickListener {

    final PostMenuListener pendingAction;

    PinTopClickListener(PostMenuListener pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pendingAction.activity.deletePost(pendingAction.position, pendingAction.post);

    }

}
