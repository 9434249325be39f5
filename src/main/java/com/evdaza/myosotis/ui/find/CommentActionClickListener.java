/*
 * Click handler that passes the post and its adapter position, both captured when the row was
 * bound, to the activity's post menu.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CommentActionClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    final int position;
    final PostsListData item;

    CommentActionClickListener(PostsListAdapter adapter, int i, PostsListData data) {
        owner = adapter;
        position = i;
        item = data;
    }

    @Override
    public void onClick(View view) {
        owner.activity.showPostMenu(position, item);
    }
}
