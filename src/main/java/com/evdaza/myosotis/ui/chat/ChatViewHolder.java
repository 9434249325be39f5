/*
 * Holds the activity and the layout, avatar, badge and text views of one conversation row; it has
 * no behaviour of its own and its public fields are filled by its users.
 */
package com.evdaza.myosotis.ui.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

class ChatViewHolder {
    final ChatActivity activity;

    public LinearLayout contentLayout;
    public GXAvatar avatarView;
    public TextView loveTimeView;
    public BadgeView badgeView;
    public TextView statusView;
    public TextView titleView;
    public TextView contentView;
    public TextView timeView;

    ChatViewHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
