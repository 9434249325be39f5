/*
 * A tap on a gift row's delete view opens the activity's post menu for that row. It passes the
 * row's data and the position captured when getView bound the row.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemPositionClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final int position;
    final PostsListData data;

    ItemPositionClickListener(PostsListAdapter2 adapter, int position, PostsListData data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.showPostMenu(position, data);
    }
}
