/*
 * Holds the avatar, nickname, age and status views of one RewardListFragment row, together with
 * the fragment that owns it.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class ItemHolder {
    GXAvatar avatarView;
    TextView nicknameView;
    TextView ageView;
    TextView statusView;

    ItemHolder(RewardListFragment host) {
        super();

        this.host = host;
    }

    final RewardListFragment host;
}
