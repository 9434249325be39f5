/*
 * Clears the activity's treeDialog field whenever that dialog is dismissed, so the activity no
 * longer holds a closed dialog.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final MyLoveTreeActivity activity;

    DialogDismissListener(MyLoveTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.treeDialog = null;
    }
}
