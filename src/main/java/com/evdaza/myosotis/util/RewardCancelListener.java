/*
 * Cancel button of the reward confirmation: it dismisses the dialog if RewardDismissListener has
 * not already cleared it.
 */
package com.evdaza.myosotis.util;

import android.view.View;

class RewardCancelListener implements View.OnClickListener {
    final RewardDialog owner;

    RewardCancelListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
