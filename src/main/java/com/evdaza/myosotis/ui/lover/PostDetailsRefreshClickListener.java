/*
 * Click listener whose only action is to call the details activity's openImageBrowser, the same
 * call PostDetailsRetryClickListener makes.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class PostDetailsRefreshClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    PostDetailsRefreshClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImageBrowser();
    }
}
