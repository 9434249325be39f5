/*
 * Opens the comment input for the post at the stored row, passing the row's itemLine view to
 * showCommentInput.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;

class CommentsClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final int position;
    /**
     * Holder of the row this listener was bound with; its itemLine is read at click time.
     */
    final FriendsCircleItemView holder;

    CommentsClickListener(PostsListAdapter adapter, int position, FriendsCircleItemView holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showCommentInput(position, holder.itemLine);
    }
}
