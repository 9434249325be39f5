/*
 * Routes comment taps on the details screen to the activity: selecting a comment's view passes the
 * comment, that view and its list position to showCommentActions, while selecting the comment
 * itself passes only its text and id to showCommentMenu.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

/**
 * 评论操作监听器
 */
class CommentEventListener implements PostsCommentListener {

    final LoverPostDetailsActivity activity;

    CommentEventListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentViewSelected(PostsListComments comments,
                                      View view, int position) {
        activity.showCommentActions(comments, view, position);
    }

    @Override
    public void onCommentSelected(PostsListComments comments) {
        activity.showCommentMenu(comments.text, comments.id);
    }

}
