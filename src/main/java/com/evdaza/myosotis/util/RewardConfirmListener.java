/*
 * Confirm button of the reward confirmation dialog: it closes the dialog and submits the reward.
 */
package com.evdaza.myosotis.util;

import android.view.View;

import com.evdaza.myosotis.model.User;

class RewardConfirmListener implements View.OnClickListener {
    final RewardDialog owner;
    final User user;
    final int targetId;

    RewardConfirmListener(RewardDialog owner, User user, int targetId) {
        this.owner = owner;
        this.user = user;
        this.targetId = targetId;
    }

    @Override
    public void onClick(View v) {
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
        // Sends the target user's id with targetId, which RewardDialog fills with the post id
        // passed to show.
        owner.submitReward(user.id, targetId);
    }
}
