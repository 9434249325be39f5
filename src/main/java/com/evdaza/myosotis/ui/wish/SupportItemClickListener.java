/*
 * Opens the comment box for one support row, passing the row position and the holder's line view
 * to the activity.
 */
package com.evdaza.myosotis.ui.wish;

import android.view.View;

class SupportItemClickListener implements View.OnClickListener {
    final SupportListAdapter adapter;
    final int position;
    final WishDetailsItemHolder holder;
    SupportItemClickListener(SupportListAdapter adapter, int position, WishDetailsItemHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.showCommentBox(position, holder.lineView);
    }
}
