/*
 * Caches the views of one letter row so LoveLetterAdapter can rebind a recycled row without
 * looking them up again. Each field is set once when the row is inflated, and the holder is stored
 * as the row's tag.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class LoveLetterViewHolder {
    GXAvatar avatarView;
    RelativeLayout background;
    final LoveLetterListFragment fragment;
    ImageView marchIcon;
    TextView nicknameView;
    ImageView stateIcon;
    TextView toView;

    LoveLetterViewHolder(
	    LoveLetterListFragment loveletterlistfragment) {
	fragment = loveletterlistfragment;
    }
}
