/*
 * Opens the post's details for a result under request code 1012, sending the post id as postid and
 * the row position as pos.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.find.PostDetailsActivity;

class OpenPostClickListener implements View.OnClickListener {

    final GiftListAdapter adapter;
    final PostsListData data;
    final int position;

    OpenPostClickListener(GiftListAdapter giftListAdapter, PostsListData postsListData, int _pos) {
        this.adapter = giftListAdapter;
        data = postsListData;
        position = _pos;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PostDetailsActivity.class);
        intent.putExtra("postid", data.id);
        // This is the position captured when the row was bound.
        intent.putExtra("pos", position);
        adapter.activity.startActivityForResult(intent, 1012);
    }
}
