/*
 * Positive-button handler for the prompt shown after a truth post succeeds; it opens
 * LoverSpaceActivity for the partner. It reaches the activity through the chain SendTruthCallback,
 * SendTruthClickListener, TruthDialogCallback. It copies the room id and the partner's profile
 * fields from the cached room info into extras, then starts the screen for a result with request
 * code 10088, the same code OpenSpaceListener uses.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSpaceAfterPostListener implements DialogInterface.OnClickListener {

    final SendTruthCallback parent;

    OpenSpaceAfterPostListener(SendTruthCallback copy) {
        parent = copy;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every extra below dereferences roomInfo.data.user, so room info must already be loaded
        // when this runs.
        Intent intent = new Intent(parent.parent.outer.activity, LoverSpaceActivity.class);
        intent.putExtra("id", parent.parent.outer.activity.roomId);
        intent.putExtra("nickname", parent.parent.outer.activity.roomInfo.data.user.nickname);

        intent.putExtra("userid", parent.parent.outer.activity.roomInfo.data.user.id);
        intent.putExtra("avatar", parent.parent.outer.activity.roomInfo.data.user.avatar);
        intent.putExtra("vavatar", parent.parent.outer.activity.roomInfo.data.user.vavatar);
        intent.putExtra("address", parent.parent.outer.activity.roomInfo.data.user.address);
        intent.putExtra("age", parent.parent.outer.activity.roomInfo.data.user.age);
        intent.putExtra("gender", parent.parent.outer.activity.roomInfo.data.user.gender);
        intent.putExtra("love_status", parent.parent.outer.activity.roomInfo.data.user.love_status);

        parent.parent.outer.activity.startActivityForResult(intent, 10088);
    }

}
