/*
 * Opens a detail screen chosen by the post's type, passing the post id as the postid extra.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.wish.WishDetailsActivity;

class PostDetailClickListener implements View.OnClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostDetailClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // True only for types 0, 1, 2 and 6, which open PostDetailsActivity. Type 8 opens
        // WishDetailsActivity, and any other type, such as 3, does nothing.
        if (!(data.type != 0
                && data.type != 1
                && data.type != 2
                && data.type != 6)) {
            Intent intent = new Intent(adapter.activity, PostDetailsActivity.class);
            intent.putExtra("postid", data.id);
            adapter.activity.startActivity(intent);
        } else if (data.type == 8) {
            Intent intent = new Intent(adapter.activity, WishDetailsActivity.class);
            intent.putExtra("postid", data.id);
            adapter.activity.startActivity(intent);
        }
    }
}
