/*
 * Click handler that passes the post captured when the row was bound to the activity's
 * openUserCenter, the same call OpenPostClickListener makes.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class OpenCommentsClickListener implements View.OnClickListener{
    final PostsListAdapter owner;
    final PostsListData item;

    OpenCommentsClickListener(PostsListAdapter adapter,PostsListData data) {
        this.owner = adapter;
        this.item = data;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openUserCenter(item);
    }
}
