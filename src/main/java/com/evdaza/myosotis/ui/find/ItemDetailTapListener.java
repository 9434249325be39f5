/*
 * A tap on a gift row's image opens the activity's image browser for that post. This matches
 * ItemDetailClickListener on normal rows.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class ItemDetailTapListener implements View.OnClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    ItemDetailTapListener(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.openImageBrowser(data);
    }
}
