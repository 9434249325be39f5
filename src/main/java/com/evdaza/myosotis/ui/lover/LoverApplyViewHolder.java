/*
 * Plain holder for the views of one application row plus its activity; the constructor sets only
 * the activity, and every view field stays null until it is assigned from outside.
 */
package com.evdaza.myosotis.ui.lover;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class LoverApplyViewHolder {

    final LoverApplyActivity activity;

    GXAvatar avatarView;

    TextView nameView;

    TextView genderView;

    TextView ageView;

    TextView statusView;

    TextView addressView;

    TextView applyTimeView;

    TextView timeView;

    FrameLayout actionLayout;

    TextView refuseView;

    TextView agreeView;

    LoverApplyViewHolder(LoverApplyActivity activity) {
        this.activity = activity;
    }
}
