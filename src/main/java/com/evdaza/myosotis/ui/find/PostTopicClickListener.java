/*
 * On click, opens the activity's user center for the bound post, as PostNameClickListener also
 * does.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostTopicClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostTopicClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openUserCenter(data);
    }
}
