/*
 * Click listener that forwards any click to LoverPostDetailsActivity.showPostMenu, the same call
 * LoverPostBackClickListener makes.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class LoverPostCloseClickListener implements View.OnClickListener {

    LoverPostDetailsActivity activity;
    LoverPostCloseClickListener(LoverPostDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.showPostMenu();
    }
}
