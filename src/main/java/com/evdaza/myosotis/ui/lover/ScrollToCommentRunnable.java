/*
 * Scrolls the list so that the top of replyView lines up with the top of chatContainer, using the
 * on-screen Y of each. It should run after layout, since the positions mean something only once
 * both views are placed.
 */
package com.evdaza.myosotis.ui.lover;

/**
 * 滚动定位到评论窗口
 */
class ScrollToCommentRunnable implements Runnable {

    final LoverPostDetailsActivity activity;

    ScrollToCommentRunnable(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] postLocation = new int[2];
        activity.chatContainer.getLocationOnScreen(postLocation);
        int barPostY = postLocation[1];
        int[] replyLocation = new int[2];
        activity.replyView.getLocationOnScreen(replyLocation);
        int barReplyY = replyLocation[1];
        // Example: container at y 300 and reply at y 1100 give an 800 px scroll over 200 ms; a
        // negative difference scrolls up.
        activity.listFragment.getListView().smoothScrollBy(
                barReplyY - barPostY, 200);
    }
}
