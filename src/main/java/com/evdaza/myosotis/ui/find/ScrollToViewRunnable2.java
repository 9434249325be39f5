/*
 * Scrolls the list so the given view lines up with the comment bar.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.ListView;

class ScrollToViewRunnable2 implements Runnable {
    final MyPhotosActivity activity;
    final View view;

    ScrollToViewRunnable2(MyPhotosActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        int[] vPos = new int[2];
        activity.commentLayout.getLocationOnScreen(vPos);
        int mTop = vPos[1];

        int[] commentPos = new int[2];
        view.getLocationOnScreen(commentPos);
        int mBottom = commentPos[1];

        // Both values are the screen Y of top edges. For example, a bar at 1200 and a view at 1500
        // give 300, so the list scrolls 300 pixels over 300 ms and the view's top meets the bar's
        // top.
        int diff = mBottom - mTop;

        ListView mListView = (ListView) activity.listView.getPullRootView();
        mListView.smoothScrollBy(diff, 300);
    }
}
