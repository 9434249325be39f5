/*
 * Hides the input panels and the reply bar on any touch of the view except a cancel.
 */
package com.evdaza.myosotis.ui.find;

import android.view.MotionEvent;
import android.view.View;

class MotionHideListener implements View.OnTouchListener {

    final FriendsCircleActivity activity;

    MotionHideListener(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            activity.chatTool.hideInputPanels();
            activity.chatLayout.setVisibility(View.GONE);
        }
        // Returning false leaves the event unconsumed for the view's own handling.
        return false;
    }
}
