/*
 * Dialog click handler that opens LoverSpaceActivity for the partner straight from the activity.
 * It passes the room id and the partner's nickname, id, both avatars, address, age, gender and
 * love status read from the cached room info. It starts the screen for a result with request code
 * 10088, so the result returns to the activity's onActivityResult.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.DialogInterface;
import android.content.Intent;

class OpenSpaceListener implements DialogInterface.OnClickListener {
    final LoverExclusiveActivity activity;

    OpenSpaceListener(LoverExclusiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LoverSpaceActivity.class);
        intent.putExtra("id", activity.roomId);
        intent.putExtra("nickname", activity.roomInfo.data.user.nickname);
        intent.putExtra("userid", activity.roomInfo.data.user.id);
        intent.putExtra("avatar", activity.roomInfo.data.user.avatar);
        intent.putExtra("vavatar", activity.roomInfo.data.user.vavatar);
        intent.putExtra("address", activity.roomInfo.data.user.address);
        intent.putExtra("age", activity.roomInfo.data.user.age);
        intent.putExtra("gender", activity.roomInfo.data.user.gender);
        intent.putExtra("love_status", activity.roomInfo.data.user.love_status);
        activity.startActivityForResult(intent, 10088);
    }

}
