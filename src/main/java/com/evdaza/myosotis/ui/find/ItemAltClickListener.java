/*
 * A tap on a gift row's nickname opens the poster's user center through the activity. It makes the
 * same call as ItemMenuClickListener does on the avatar.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemAltClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    ItemAltClickListener(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openUserCenter(data);
    }
}
