/*
 * When the post view is clicked, opens the user center and passes the whole post object to the
 * activity.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class PostClickListener implements View.OnClickListener {
    final LoverPostsAdapter outer;
    final PostsListData data;

    PostClickListener(LoverPostsAdapter outer, PostsListData data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        outer.activity.openUserCenter(data);
    }
}
