package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

/**
 * Long press on gift row content offers to copy the post text.
 */
class PostCopyLongClickListener implements View.OnLongClickListener {

    final PostsListAdapter adapter;
    final PostsListData data;

    PostCopyLongClickListener(PostsListAdapter adapter, PostsListData data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.showCopyDialog(data.text);
        // Returning true consumes the long press, so the content's click listener does not
        // also run on release.
        return true;
    }
}
