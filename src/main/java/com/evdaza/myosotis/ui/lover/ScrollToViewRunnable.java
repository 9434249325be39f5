/*
 * Scrolls the list by the gap between a given view and chatContainer plus the view's measured
 * height, moving the whole view up past the container's top edge. Both views must be laid out
 * first, or the positions and height read here are not yet set.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

/**
 * 滚动定位到评论
 */
class ScrollToViewRunnable implements Runnable {
    final LoverPostDetailsActivity activity;
    final View view;

    ScrollToViewRunnable(LoverPostDetailsActivity activity,
                         View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        int[] postLocation = new int[2];
        activity.chatContainer.getLocationOnScreen(postLocation);
        int barPostY = postLocation[1];
        int[] replyLocation = new int[2];
        view.getLocationOnScreen(replyLocation);
        int barReplyY = replyLocation[1];
        int height = view.getMeasuredHeight();
        // Example: container at y 300, view at y 900 and 120 px tall gives 600 + 120 = 720 px over
        // 200 ms, leaving the view's bottom at y 300 if the list can scroll that far.
        activity.listFragment.getListView().smoothScrollBy(
                barReplyY - barPostY + height, 200);
    }
}
