/*
 * Clears the activity's truth dialog reference when that dialog is dismissed. The next
 * random-truth result then builds a new dialog instead of reusing the old one.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
    final RandomTruthCallback outer;

    DialogDismissListener2(RandomTruthCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        outer.activity.dialog = null;
    }
}
