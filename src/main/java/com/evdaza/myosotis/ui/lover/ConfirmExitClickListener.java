package com.evdaza.myosotis.ui.lover;

import android.view.View;

/**
 * Forwards the tap to the activity's showCommentInput, which readies a comment on the post.
 */
class ConfirmExitClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    ConfirmExitClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same behavior as ConfirmExitClickListener2.
        activity.showCommentInput();
    }
}
