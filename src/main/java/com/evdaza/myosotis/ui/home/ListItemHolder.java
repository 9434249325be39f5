/*
 * Caches the child views of one conversation row, so ChatListAdapter can rebind a recycled row
 * through its tag without looking the views up again.
 */
package com.evdaza.myosotis.ui.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

class ListItemHolder {
    public GXAvatar avatarView;
    public BadgeView badgeView;
    final ChatListFragment host;
    public LinearLayout layoutView;
    public TextView contentView;
    public TextView timeView;
    public TextView loverTimeView;
    public TextView titleView;
    public TextView statusView;

    ListItemHolder(ChatListFragment chatListFragment) {
        this.host = chatListFragment;
    }
}
