/*
 * Scrolls the activity's list so the bottom of an anchor view meets the top of the friends-circle
 * layout. For example, a layout top at 100 px and an anchor top at 400 px with height 50 scroll
 * the list by 350 px over 300 ms.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

class ScrollToViewRunnable3 implements Runnable {
    final LoverSpaceActivity activity;
    final View anchorView;

    ScrollToViewRunnable3(LoverSpaceActivity loverspaceactivity, View view) {
        activity = loverspaceactivity;
        anchorView = view;
    }

    @Override
    public void run() {
        int[] ai = new int[2];
        activity.friendsCircleLayout.getLocationOnScreen(ai);
        int i = ai[1];
        int ai1[] = new int[2];
        anchorView.getLocationOnScreen(ai1);
        activity.listFragment.getListView().smoothScrollBy(ai1[1] - i + anchorView.getMeasuredHeight(), 300);
    }
}
