/*
 * Holds the image and check-mark views of one VavatarAdapter row, looked up once when the row is
 * inflated.
 */
package com.evdaza.myosotis.ui.usercenter;

import android.widget.ImageView;

import com.evdaza.myosotis.widget.GXNetworkImageView;

class VavatarViewHolder {
    GXNetworkImageView avatarView;
    ImageView chooseView;

    final UpdateVavatarActivity activity;

    VavatarViewHolder(UpdateVavatarActivity activity){
        this.activity = activity;
    }
}
