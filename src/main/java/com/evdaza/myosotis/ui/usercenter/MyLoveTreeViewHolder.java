/*
 * Plain holder of view references and the owning activity, with no logic of its own. Whoever
 * creates it must fill the view fields before use, and the activity is fixed at construction.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class MyLoveTreeViewHolder {

    GXAvatar avatarView;

    TextView wateringView;
    TextView letterView;
    TextView expView;
    TextView levelView;
    FrameLayout container;
    TextView infoView;
    TextView titleView;
    TextView subtitleView;
    TextView valueView;
    TextView labelView;
    TextView scoreView;
    TextView rankView;
    TextView countView;

    final MyLoveTreeActivity activity;

    MyLoveTreeViewHolder(MyLoveTreeActivity activity) {
        this.activity = activity;
    }
}
