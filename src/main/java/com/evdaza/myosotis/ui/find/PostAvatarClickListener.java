/*
 * On click, opens the activity's image browser for the post this listener was bound with.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostAvatarClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostAvatarClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openImageBrowser(data);
    }
}
