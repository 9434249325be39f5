/*
 * Forwards a click on a comment view to the CommentLayout's listener, along with the comment data
 * and the index stored in the view's tag.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;

class CommentClickListener implements View.OnClickListener {
    CommentClickListener(CommentLayout layout, PostsListComments comments) {
        this.layout = layout;
        this.comments = comments;
    }

    final CommentLayout layout;
    final PostsListComments comments;

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set. The view's tag must hold an Integer, or the
        // cast and unboxing throw.
        if (layout.listener != null) {
            layout.listener.onCommentViewSelected(comments, v,
                    ((Integer) v.getTag()).intValue());
        }
    }
}
