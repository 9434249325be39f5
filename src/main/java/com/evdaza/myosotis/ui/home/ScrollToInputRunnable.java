/*
 * Scrolls the list so that a post's itemLine view lines up with the top of the comment input.
 */
package com.evdaza.myosotis.ui.home;

class ScrollToInputRunnable implements Runnable {

    final CommentButtonListener outer;

    ScrollToInputRunnable(CommentButtonListener commentButtonListener) {

        this.outer = commentButtonListener;
    }

    @Override
    public void run() {
        int[] index = new int[2];
        outer.adapter.owner.chatBottomLayout.getLocationOnScreen(index);
        int chatIndex = index[1];
        int[] index1 = new int[2];
        outer.holder.itemLine.getLocationOnScreen(index1);
        int lineIndex = index1[1];
        // The distance is the line's screen y minus the input's. For example, a line at 1100 and
        // the input at 800 scroll by 300 over 300 ms; a negative result scrolls back up.
        outer.adapter.owner.listFragment.getListView().smoothScrollBy(lineIndex - chatIndex, 300);
    }
}
