/*
 * Click handler for a row's agree view that passes the row's user, its list position and the apply
 * id to the activity's approveApply, with 1 as the last argument.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.LoverAppliesList.LoverAppliesListData;

class LoverApplyActionListener implements android.view.View.OnClickListener {

    final LoverApplyAdapter adapter;
    final LoverAppliesListData data;
    final int position;
    
    LoverApplyActionListener(LoverApplyAdapter adapter2,
            LoverAppliesListData data2,
            int position2) {
        this.adapter = adapter2;
        this.data = data2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.approveApply(data.user, position, data.id, 1);
    }
}
