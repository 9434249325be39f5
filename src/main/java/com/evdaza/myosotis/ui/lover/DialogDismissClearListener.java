/*
 * Clears the activity's dialog field when that dialog is dismissed, so null checks elsewhere find
 * no open dialog.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class DialogDismissClearListener implements
        android.content.DialogInterface.OnDismissListener {

    final RandomLoverDialogCallback holder;
    
    DialogDismissClearListener(RandomLoverDialogCallback holder2) {
        this.holder = holder2;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.activity.dialog = null;
    }
}
