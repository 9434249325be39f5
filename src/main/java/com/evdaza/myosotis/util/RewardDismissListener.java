/*
 * Clears RewardDialog's dialog field when the confirmation dialog is dismissed, so the button
 * listeners see null and skip dismissing it again.
 */
package com.evdaza.myosotis.util;

import android.content.DialogInterface;

class RewardDismissListener implements DialogInterface.OnDismissListener {
    final RewardDialog owner;

    RewardDismissListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialog = null;
    }
}
