/*
 * A tap on a gift row's avatar opens the poster's user center. It makes the same openUserCenter
 * call as ItemAltClickListener on the nickname.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemMenuClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    ItemMenuClickListener(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openUserCenter(data);
    }
}
