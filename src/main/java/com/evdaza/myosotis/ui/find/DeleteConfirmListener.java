/*
 * Positive-button handler for the delete confirm dialog from PostOptionsListener. It asks the
 * activity to delete that listener's post at its position.
 */
package com.evdaza.myosotis.ui.find;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PostOptionsListener owner;

    DeleteConfirmListener(PostOptionsListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dlg, int which) {
        owner.activity.deletePost(owner.position, owner.data);
    }
}
