/*
 * Scrolls the list so that a tapped comment ends up just above the comment input.
 */
package com.evdaza.myosotis.ui.home;

import android.view.View;

class ScrollToCommentRunnable implements Runnable {

    final CommentItemListener outer;
    final View view;

    ScrollToCommentRunnable(CommentItemListener commentItemListener, View view) {
        this.outer = commentItemListener;
        this.view = view;
    }

    @Override
    public void run() {
        int[] index = new int[2];
        outer.adapter.owner.chatBottomLayout.getLocationOnScreen(index);
        int chatIndex = index[1];
        int[] index1 = new int[2];
        view.getLocationOnScreen(index1);
        int lineIndex = index1[1];
        // The distance is the comment's top minus the input's top plus the comment's height, so
        // the comment's bottom edge meets the input. For example, a comment at y 900 with height
        // 60 and the input at y 700 scrolls by 260 over 300 ms.
        outer.adapter.owner.listFragment.getListView().smoothScrollBy(lineIndex - chatIndex + view.getMeasuredHeight(), 300);
    }
}
