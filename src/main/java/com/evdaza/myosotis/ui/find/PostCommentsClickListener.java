/*
 * On click, shows the activity's post menu for the bound row and post.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostCommentsClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    /**
     * Row index captured when the row was bound, passed unchanged to showPostMenu.
     */
    final int position;
    final PostsListData data;

    PostCommentsClickListener(PostsListAdapter adapter, int position, PostsListData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showPostMenu(position, data);
    }
}
