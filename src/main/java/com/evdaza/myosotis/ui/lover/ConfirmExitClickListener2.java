package com.evdaza.myosotis.ui.lover;

import android.view.View;

class ConfirmExitClickListener2 implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    ConfirmExitClickListener2(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Identical to ConfirmExitClickListener; both just call the activity's showCommentInput.
        activity.showCommentInput();
    }
}
