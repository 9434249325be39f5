/*
 * Click listener that calls the details activity's openImageBrowser, the same action as
 * PostDetailsRefreshClickListener.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class PostDetailsRetryClickListener implements View.OnClickListener {

    final LoverPostDetailsActivity activity;

    PostDetailsRetryClickListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.openImageBrowser();
    }
}
