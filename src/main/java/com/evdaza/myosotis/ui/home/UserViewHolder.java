/*
 * Caches the views of one search result row so SearchUserAdapter can rebind a recycled row without
 * repeating findViewById lookups.
 */
package com.evdaza.myosotis.ui.home;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class UserViewHolder {

    GXAvatar avatar;
    TextView nickname;
    TextView age;
    TextView status;
    TextView address;
    FrameLayout ageLayout;

    TextView blacklistButton;

    TextView time;

    final SearchUserActivity activity;

    UserViewHolder(SearchUserActivity activity) {
        this.activity = activity;
    }
}
