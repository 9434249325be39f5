/*
 * Scrolls the post list so a tapped comment's bottom edge lines up with the top of the reply bar.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.ListView;

class CommentScrollRunnable implements Runnable {

    final CommentItemClickListener parent;
    final View commentView;

    CommentScrollRunnable(CommentItemClickListener parent, View commentView) {
        this.parent = parent;
        this.commentView = commentView;
    }

    @Override
    public void run() {
        int chatBottomY[] = new int[2];
        parent.adapter.activity.chatLayout.getLocationOnScreen(chatBottomY);
        int chatY = chatBottomY[1];
        int viewY[] = new int[2];
        commentView.getLocationOnScreen(viewY);
        // Example: a comment top at 1300, a bar top at 1000 and a height of 80 give 1300 - 1000 +
        // 80 = 380, which moves the comment's bottom from 1380 to 1000. A negative result scrolls
        // the other way.
        int commentY = viewY[1];
        ((ListView) parent.adapter.activity.listView.getPullRootView())
                .smoothScrollBy(commentY - chatY + commentView.getMeasuredHeight(), 300);
    }
}
