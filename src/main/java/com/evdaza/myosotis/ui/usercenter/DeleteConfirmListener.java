/*
 * When the delete dialog is confirmed, asks GiftActivity to delete the post, passing the row
 * position and data that PostMenuClickListener captured.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final PostMenuClickListener parent;

    DeleteConfirmListener(PostMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        parent.adapter.activity.deletePost(parent.position, parent.data);
    }
}
