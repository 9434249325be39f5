/*
 * Click handler for one application row that asks the owning adapter's activity to approve the
 * application, passing the applicant, the row position and the application id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.LoverAppliesList.LoverAppliesListData;

class LoverApplyClickListener implements View.OnClickListener {

    final LoverApplyAdapter owner;
    final LoverAppliesListData data;
    final int position;

    LoverApplyClickListener(LoverApplyAdapter owner, LoverAppliesListData data,
            int position) {
        this.owner = owner;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.activity.approveApply(data.user, position, data.id, 2);
    }

}
