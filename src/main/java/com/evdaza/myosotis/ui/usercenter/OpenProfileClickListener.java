/*
 * Opens the user center screen of the post's author, passing the author's id as userid.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class OpenProfileClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;

    OpenProfileClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData) {
        this.adapter = giftListAdapter;
        data = postsListData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, UserCenterActivity.class);
        intent.putExtra("userid", data.user.id);
        adapter.activity.startActivity(intent);
    }
}
