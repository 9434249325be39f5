/*
 * On click, opens the activity's user center for the bound post, as PostTopicClickListener also
 * does.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostNameClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostNameClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.openUserCenter(data);
    }
}
