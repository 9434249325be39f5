/*
 * Opens the user center screen for a post's author when tapped, passing the post user's id as the
 * userid extra.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.usercenter.UserCenterActivity;

class UserProfileClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;
    final PostsListData post;

    UserProfileClickListener(PostsListAdapter postsListAdapter, PostsListData postsListData) {
        this.adapter = postsListAdapter;
        this.post = postsListData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, UserCenterActivity.class);
        // The id is read at click time from the post object held by this listener.
        intent.putExtra("userid", this.post.user.id);
        this.adapter.activity.startActivity(intent);
    }
}
