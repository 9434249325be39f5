/*
 * Dialog button handler that forwards the click to the activity's createApply with argument 1. The
 * dialog and the button index are ignored.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;

class LoverOptionClickListener3 implements DialogInterface.OnClickListener {
    final LoverExclusiveActivity activity;

    LoverOptionClickListener3(LoverExclusiveActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createApply(1);
    }
}
