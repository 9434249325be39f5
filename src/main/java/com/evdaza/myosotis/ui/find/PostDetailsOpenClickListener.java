/*
 * On click, opens PostDetailsActivity for the bound post, passing its id as postid whatever the
 * post's type.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostDetailsOpenClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostDetailsOpenClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PostDetailsActivity.class);
        intent.putExtra("postid", data.id);
        adapter.activity.startActivity(intent);
    }
}
