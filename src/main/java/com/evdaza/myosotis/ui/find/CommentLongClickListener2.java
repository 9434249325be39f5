/*
 * Long-press handler on a comment that forwards the comment to the CommentLayout's listener, if
 * one is set.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;

class CommentLongClickListener2 implements  View.OnLongClickListener {
    final CommentLayout layout;
    final PostsListComments comments;

    CommentLongClickListener2(CommentLayout layout, PostsListComments comments) {
        this.layout = layout;
        this.comments = comments;
    }

    @Override
    public boolean onLongClick(View v) {
        if (layout.listener != null) {
            layout.listener.onCommentSelected(comments);
        }
        // Returns true even when no listener is set, so the long press is consumed either way.
        return true;
    }
}
