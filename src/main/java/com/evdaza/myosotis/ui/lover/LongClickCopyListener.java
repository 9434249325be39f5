/*
 * On long press, shows the activity's text actions for a post's text, passing -1 as the position.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class LongClickCopyListener implements View.OnLongClickListener {
    final LoverPostsAdapter outer;
    final PostsListData data;

    LongClickCopyListener(LoverPostsAdapter outer, PostsListData data) {
        this.outer = outer;
        this.data = data;
    }

    @Override
    public boolean onLongClick(View v) {
        outer.activity.showTextActions(data.text, -1);
        // Returning false leaves the long press unconsumed, so Android may still deliver a click
        // when the finger lifts.
        return false;
    }
}
