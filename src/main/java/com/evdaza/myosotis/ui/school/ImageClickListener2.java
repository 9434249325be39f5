/*
 * Opens the image browser for a post when tapped. It passes the post's full images list, starting
 * at index 0, with the isdel flag set to false.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImageClickListener2 implements View.OnClickListener {
    final PostsListAdapter adapter;
    final PostsListData post;

    ImageClickListener2(PostsListAdapter postsListAdapter, PostsListData postsListData) {
        this.adapter = postsListAdapter;
        this.post = postsListData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, ImageBrowserActivity.class);
        // The whole list is passed so the browser can page through every image of the post,
        // starting from the first.
        intent.putStringArrayListExtra("images", this.post.images);
        intent.putExtra("position", 0);
        intent.putExtra("isdel", false);
        this.adapter.activity.startActivity(intent);
    }
}
