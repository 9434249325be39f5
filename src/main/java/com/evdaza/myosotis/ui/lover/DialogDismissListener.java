/*
 * Clears the activity's dialog reference when the truth dialog is dismissed, so the next
 * TruthDialogCallback success builds a fresh dialog.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final TruthDialogCallback outer;

    DialogDismissListener(TruthDialogCallback copy) {
        outer = copy;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.activity.dialog = null;
    }
}
