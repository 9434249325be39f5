package com.evdaza.myosotis.ui.lover;

import android.view.View;

class ConfirmExitClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    ConfirmExitClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same behavior as ConfirmExitClickListener2; asks the activity to confirm exiting.
        activity.confirmExit();
    }
}
