/*
 * A long press on a gift row's content opens the activity's copy dialog for the post text.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyContentLongClickListener implements View.OnLongClickListener {
    final PostsListAdapter2 adapter;
    final PostsListData data;

    CopyContentLongClickListener(PostsListAdapter2 adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showCopyDialog(data.text);
        // Returning false leaves the long press unconsumed, so a click listener on the same view
        // can still run on release.
        return false;
    }
}
