/*
 * Scrolls the posts list relative to the chat input bar for the given view, using the on-screen y
 * positions of the bar and the view.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;

class ScrollToViewRunnable implements Runnable {
    final CommentClickListener clickListener;
    final View view;

    ScrollToViewRunnable(CommentClickListener commentClickListener, View view) {
        this.clickListener = commentClickListener;
        this.view = view;
    }

    @Override
    public void run() {
        int[] iArr = new int[2];
        this.clickListener.adapter.activity.chatToolContainer.getLocationOnScreen(iArr);
        int i = iArr[1];
        int[] iArr2 = new int[2];
        // Example: with the bar top at 1200, the view top at 1000 and a height of 80, the scroll
        // is -120, so the view's bottom moves to 1200.
        this.view.getLocationOnScreen(iArr2);
        // Scroll so the bottom of the clicked view lines up with the input bar
        this.clickListener.adapter.activity.listFragment.getListView().smoothScrollBy((iArr2[1] - i) + this.view.getMeasuredHeight(), 300);
    }
}
