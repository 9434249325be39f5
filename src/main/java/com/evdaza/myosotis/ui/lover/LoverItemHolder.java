/*
 * View holder for one LoverListAdapter row: the adapter fills these fields from layout_lover_item
 * once per inflated view and stores the holder as the view's tag for reuse.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.widget.BadgeView;
import com.evdaza.myosotis.widget.GXAvatar;

class LoverItemHolder {

    final LoverListFragment fragment;
    GXAvatar avatar;
    TextView nickname;
    TextView age;
    TextView time;
    TextView status;
    TextView address;
    FrameLayout ageLayout;
    BadgeView newMsgBadge;
    ImageView newPostImage;
    LoverItemHolder(LoverListFragment fragment){
        this.fragment=fragment;
    }
}
