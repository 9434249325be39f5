/*
 * On any touch except a cancel, hides the chat tool's input panels and the friends circle layout.
 * It returns false, so the touched view still receives the event.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.MotionEvent;
import android.view.View;

class LoverTouchListener implements View.OnTouchListener {
    final LoverSpaceActivity activity;

    LoverTouchListener(LoverSpaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for down, move and up alike, so the panels close as soon as a touch begins.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            activity.chatToolFragment.hideInputPanels();
            activity.friendsCircleLayout.setVisibility(View.GONE);
        }
        return false;
    }
}
