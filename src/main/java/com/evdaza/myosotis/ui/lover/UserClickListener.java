/*
 * When a user element is tapped, opens the activity's post action menu. It passes the row
 * position, the post author's id and the post id, so the actions refer to that post.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class UserClickListener implements View.OnClickListener {
    final LoverPostsAdapter outer;
    final int position;
    final PostsListData data;

    UserClickListener(LoverPostsAdapter outer, int position, PostsListData data) {
        this.outer = outer;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        outer.activity.showPostActions(position, data.user.id, data.id);
    }
}
