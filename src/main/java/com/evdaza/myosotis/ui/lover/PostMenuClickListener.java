package com.evdaza.myosotis.ui.lover;

import android.view.View;

class PostMenuClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    PostMenuClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click reopens the post menu through the activity.
        activity.showPostMenu();
    }
}
