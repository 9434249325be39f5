/*
 * Groups the views of one friendship row together with the fragment that owns the list. The view
 * fields are left empty here and are set by whoever builds the row.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

/**
 * View Holder
 */
class FriendViewHolder {

    final FriendshipListFragment owner;
    GXAvatar avatar;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    TextView countView;
    TextView statusView;
    FrameLayout container;

    FriendViewHolder(FriendshipListFragment friendshipListFragment) {
        owner = friendshipListFragment;
    }
}
