/*
 * Opens the chat input for a post. It records the post's position on the activity, clears any
 * reply target, sets the hint and shows the input bar, then after 300 ms scrolls the list with
 * ChatScrollRunnable.
 */
package com.evdaza.myosotis.ui.school;

import android.view.View;

import com.evdaza.myosotis.ui.lover.FriendsCircleItemView;

class ChatClickListener implements View.OnClickListener {
    final PostsListAdapter adapter;
    final int position;
    final FriendsCircleItemView itemView;

    ChatClickListener(PostsListAdapter postsListAdapter, int i, FriendsCircleItemView friendsCircleItemView) {
        this.adapter = postsListAdapter;
        this.position = i;
        this.itemView = friendsCircleItemView;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.activity.chatTool != null) {
            this.adapter.activity.selectedPosition = this.position;
            // Cleared so that no earlier reply target stays attached to this input.
            this.adapter.activity.replyComment = null;
            this.adapter.activity.chatTool.setInputHint("聊聊");
            this.adapter.activity.chatToolContainer.setVisibility(View.VISIBLE);
        }
        // The delay is posted even when chatTool is null, and it gives the bar time to be laid out
        // before its screen position is read.
        this.adapter.activity.chatToolContainer.postDelayed(new ChatScrollRunnable(this), 300);
    }
}
