/*
 * Cancel button of the payment chooser: it dismisses the RewardDialog's pay dialog, reached
 * through the RewardCallback, if one is set.
 */
package com.evdaza.myosotis.util;

import android.view.View;

class PayCancelListener implements View.OnClickListener {
    final RewardCallback owner;

    PayCancelListener(RewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.payDialog != null) {
            owner.owner.payDialog.dismiss();
        }
    }
}
