/*
 * Click handler for the remainder row of the payment chooser: it dismisses the chooser and starts
 * RechargeActivity from the RewardDialog's context.
 */
package com.evdaza.myosotis.util;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.ui.usercenter.RechargeActivity;

class RechargeClickListener implements View.OnClickListener {
    final RewardCallback owner;

    RechargeClickListener(RewardCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.owner.payDialog != null) {
            owner.owner.payDialog.dismiss();
        }
        owner.owner.context.startActivity(new Intent(owner.owner.context, RechargeActivity.class));
    }
}
