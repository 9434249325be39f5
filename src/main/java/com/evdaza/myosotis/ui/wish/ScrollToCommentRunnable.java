/*
 * Scrolls the support list so a tapped comment ends just above the comment input layout.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;

class ScrollToCommentRunnable implements Runnable {
    final CommentActionListener parentListener;
    final View view;
    ScrollToCommentRunnable(CommentActionListener parent, View view) {
        this.parentListener = parent;
        this.view = view;
    }

    @Override
    public void run() {
        int[] position1 = new int[2];
        parentListener.adapter.activity.commentLayout.getLocationOnScreen(position1);
        int position1y = position1[1];
        int[] position2 = new int[2];
        view.getLocationOnScreen(position2);
        int position2y = position2[1];
        // Distance is comment top minus layout top plus the comment's height. With the layout at
        // y=1500 and a comment at y=1200 of height 100, this gives -200, moving the comment down
        // until its bottom edge reaches 1500.
        parentListener.adapter.activity.listFragment.getListView().smoothScrollBy(position2y - position1y + view.getMeasuredHeight(), 300);
    }
}
