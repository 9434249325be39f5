/*
 * Opens the comment input for a post when its comment button is tapped. It records the post's list
 * position on KnowFragment, clears any reply target, sets the input hint and shows the bottom chat
 * layout. After 300 ms it scrolls the list so the post's item line meets the input.
 */
package com.evdaza.myosotis.ui.home;

import android.view.View;

import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;

class CommentButtonListener implements View.OnClickListener {

    final SchoolContentAdapter adapter;
    final int position;
    final FriendsCircleItemView holder;

    CommentButtonListener(SchoolContentAdapter adapter, int position, FriendsCircleItemView friendsCircleItemView) {
        this.adapter = adapter;
        this.position = position;
        this.holder = friendsCircleItemView;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.chatTool.getEditText().setMaxLines(1);

        if (adapter.owner.chatTool != null) {
            adapter.owner.commentPosition = position;
            // A null replyComment separates this path from the reply path in CommentItemListener,
            // which stores the tapped comment here.
            adapter.owner.replyComment = null;
            adapter.owner.chatTool.setInputHint("聊聊");
            adapter.owner.chatBottomLayout.setVisibility(View.VISIBLE);
        }

        // The delay lets the bottom layout made visible above be laid out before
        // ScrollToInputRunnable reads its screen position.
        adapter.owner.chatBottomLayout.postDelayed(new ScrollToInputRunnable(CommentButtonListener.this), 300);
    }
}
