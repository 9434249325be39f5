/*
 * Dialog button handler that only closes the dialog; onClick does not use the stored activity.
 */
package com.evdaza.myosotis.ui.home;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    DismissClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
