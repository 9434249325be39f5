/*
 * Dismisses the activity's current tree dialog on click; treeDialog must be non-null at the moment
 * of the click.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {

    final MyLoveTreeActivity activity;

    DismissDialogClickListener(MyLoveTreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.treeDialog.dismiss();
    }
}
