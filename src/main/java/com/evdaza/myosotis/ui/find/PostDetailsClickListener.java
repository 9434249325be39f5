package com.evdaza.myosotis.ui.find;

import android.view.View;

class PostDetailsClickListener implements View.OnClickListener {
    final PostDetailsActivity activity;

    PostDetailsClickListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any click on this view hands control to showPostMenu.
        activity.showPostMenu();
    }
}
