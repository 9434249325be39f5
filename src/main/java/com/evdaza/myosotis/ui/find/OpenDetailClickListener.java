/*
 * Click handler that passes the post captured when the row was bound to the activity's
 * openImageBrowser.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class OpenDetailClickListener implements View.OnClickListener{
    final PostsListAdapter owner;
    final PostsListData item;

    OpenDetailClickListener(PostsListAdapter adapter, PostsListData data) {
        this.owner = adapter;
        this.item = data;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openImageBrowser(item);
    }
}
