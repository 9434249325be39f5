/*
 * A tap on a normal row's single image opens the activity's image browser for that post.
 * ItemDetailTapListener makes the same call for gift rows.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemDetailClickListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    ItemDetailClickListener(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openImageBrowser(data);
    }
}
