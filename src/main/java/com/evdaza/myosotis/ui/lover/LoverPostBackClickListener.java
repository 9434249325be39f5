/*
 * Click listener that calls showPostMenu on LoverPostDetailsActivity for whatever view it is
 * attached to.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class LoverPostBackClickListener implements View.OnClickListener {


    LoverPostDetailsActivity activity;
    LoverPostBackClickListener(LoverPostDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPostMenu();
    }
}
