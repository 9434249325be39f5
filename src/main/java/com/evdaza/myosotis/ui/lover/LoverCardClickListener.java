/*
 * Opens UserCenterActivity when a card is tapped. The tapped item's liked user's id goes into the
 * intent under the "userid" extra.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;

import com.evdaza.myosotis.model.FindList.FindListItem;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;
import com.evdaza.myosotis.widget.swipefling.OnCardClickListener;

class LoverCardClickListener implements OnCardClickListener {

    final LoverActivity activity;
    
    LoverCardClickListener(LoverActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onItemClicked(int position, FindListItem itme) {
        Intent intent = new Intent(activity, UserCenterActivity.class);
        intent.putExtra("userid", itme.like_user.id);
        activity.startActivity(intent);
    }
}
