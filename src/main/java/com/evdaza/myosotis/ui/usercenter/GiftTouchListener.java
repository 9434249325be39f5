/*
 * Any touch except a cancel hides GiftActivity's input panels and its chat bar. Returning false
 * leaves the event to the touched view to handle as usual.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.view.MotionEvent;
import android.view.View;

class GiftTouchListener implements View.OnTouchListener {

    final GiftActivity activity;

    GiftTouchListener(GiftActivity giftActivity) {
        activity = giftActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            //触摸时收起输入栏
            activity.chatToolFragment.hideInputPanels();
            activity.chatBottom.setVisibility(View.GONE);
        }
        return false;
    }
}
