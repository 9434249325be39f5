/*
 * A tap on a normal row's delete text opens the post menu with the bound position and data. The
 * call matches ItemPositionClickListener, which serves gift rows.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemPositionTapListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final int position;
    final PostsListData data;

    ItemPositionTapListener(PostsListAdapter2 adapter, int position, PostsListData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showPostMenu(position, data);
    }
}
