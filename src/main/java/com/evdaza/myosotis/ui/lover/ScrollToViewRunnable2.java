/*
 * Scrolls the posts list so a given view lines up with the top of the friends circle layout. Both
 * screen positions are measured at run time, after any pending layout.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class ScrollToViewRunnable2 implements Runnable {
    final LoverSpaceActivity activity;
    final View view;

    ScrollToViewRunnable2(LoverSpaceActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        activity.friendsCircleLayout.getLocationOnScreen(location);
        int friendsTop = location[1];

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        int y = position[1];

        // The scroll distance is the gap between the two tops, e.g. a view top of 900 and a layout
        // top of 600 give 300 pixels scrolled over 300 milliseconds.
        activity.listFragment.getListView().smoothScrollBy(y - friendsTop, 300);
    }
}
