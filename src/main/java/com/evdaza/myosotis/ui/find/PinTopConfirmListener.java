/*
 * Positive button of the pin-to-top confirmation: hands the post and its list position, held by
 * PostMenuListener, to sendContentAction with action code 1.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class PinTopConfirmListener implements DialogInterface.OnClickListener {
    PinTopConfirmListener(PostMenuListener parent) {
        this.parent = parent;
    }

    final PostMenuListener parent;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.sendContentAction(parent.post, parent.position, 1);
    }

}
