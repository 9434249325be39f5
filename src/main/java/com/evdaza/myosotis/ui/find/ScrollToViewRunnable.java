/*
 * Smoothly scrolls the activity's list over 300 ms by the vertical screen distance between
 * chatLayout and the anchor view.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.ListView;

class ScrollToViewRunnable implements Runnable {
    final FriendsCircleActivity activity;
    final View anchor;

    ScrollToViewRunnable(FriendsCircleActivity activity, View view) {
        this.activity = activity;
        this.anchor = view;
    }

    @Override
    public void run() {
        int[] sharedview = new int[2];
        activity.chatLayout.getLocationOnScreen(sharedview);
        int top1 = sharedview[1];
        int[] listview =  new int[2];
        anchor.getLocationOnScreen(listview);
        // For example, with the anchor top at 900 and chatLayout's top at 600, the list scrolls by
        // 300 pixels. A negative gap scrolls the other way.
        int top2 = listview[1];
        ((ListView) activity.listView.getPullRootView()).smoothScrollBy((top2 - top1), 300);
    }
}
