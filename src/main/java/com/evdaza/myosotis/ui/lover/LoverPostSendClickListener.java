/*
 * Click listener that calls titleWithTimestamp with an empty string on LoverPostDetailsActivity
 * for any click.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class LoverPostSendClickListener implements View.OnClickListener {


    LoverPostDetailsActivity activity;
    LoverPostSendClickListener(LoverPostDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.titleWithTimestamp("");
    }
}
