package com.evdaza.myosotis.ui.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

/**
 * Holds the views of one conversation row. Every field is assigned by the code that creates it.
 */
class ChatViewHolder {
    final ChatActivity activity;

    public LinearLayout container;
    public GXAvatar avatar;
    public TextView dateText;
    public BadgeView unreadBadge;
    public TextView statusText;
    public TextView nameText;
    public TextView contentText;
    public TextView timeText;

    ChatViewHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
