package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the slide of the feed's top tip: once the animation is over the tip is cleared and hidden.
 */
class TipAnimationListener implements Animation.AnimationListener {
    final FriendsCircleActivity activity;

    TipAnimationListener(FriendsCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.messageTip.setText("");
        activity.messageTip.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
