package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class CopyTextLongClickListener implements View.OnLongClickListener{
    final PostsListAdapter owner;
    final PostsListData item;

    CopyTextLongClickListener(PostsListAdapter adapter, PostsListData data) {
        this.owner = adapter;
        this.item = data;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.activity.showCopyDialog(item.text);
        // True consumes the long press, so the text's click does not also open the post.
        return true;
    }
}
