/*
 * Click listener that passes each tap to the details activity's showPostMenu.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class PostMenuClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    PostMenuClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPostMenu();
    }
}
