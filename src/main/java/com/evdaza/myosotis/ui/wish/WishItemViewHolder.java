/*
 * Caches the avatar and three text views of one wish row, along with the fragment that owns the
 * list.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class WishItemViewHolder {
    final WishListFragment owner;
    GXAvatar avatar;
    TextView nameView;
    TextView timeView;
    TextView contentView;

    WishItemViewHolder(final WishListFragment owner) {
        this.owner = owner;
    }
}
