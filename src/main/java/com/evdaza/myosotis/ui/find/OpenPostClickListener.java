/*
 * Click handler that passes the post captured when the row was bound to the activity's
 * openUserCenter, as OpenCommentsClickListener does.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class OpenPostClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    final PostsListData item;

    OpenPostClickListener(PostsListAdapter adapter, PostsListData data) {
        owner = adapter;
        item = data;
    }

    @Override
    public void onClick(View view) {
        owner.activity.openUserCenter(item);
    }
}
