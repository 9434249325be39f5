/*
 * Forwards comment events to LoverPostDetailsActivity: a selected comment view goes to
 * showCommentActions with its anchor and position, and a selected comment goes to showCommentMenu
 * with only its text and id.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListComments;
import com.evdaza.myosotis.ui.find.PostsCommentListener;

class LoverCommentListener implements PostsCommentListener {

    LoverPostDetailsActivity activity;

    LoverCommentListener(LoverPostDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onCommentViewSelected(PostsListComments comment, View anchorView, int position) {
        activity.showCommentActions(comment, anchorView, position);
    }

    @Override
    public void onCommentSelected(PostsListComments comment) {
        activity.showCommentMenu(comment.text, comment.id);
    }

}
