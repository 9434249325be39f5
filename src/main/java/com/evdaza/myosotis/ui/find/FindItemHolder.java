/*
 * Plain holder of view references for one row of PostMessageAdapter. The constructor sets only the
 * owning adapter; the public view fields stay null until the code that builds the row assigns
 * them.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;

class FindItemHolder
{
    public FriendsCircleImageView portraitView;
    public GXAvatar avatar;
    public TextView nameView;
    public TextView dateView;
    public TextView contentView;
    public GXBubbleView bubbleView;
    public TextView countView;
    public FrameLayout container;
    public GXSimplePlayView playerView;
    public ImageView iconView;
    public View divider;

    FindItemHolder(PostMessageAdapter owner)
    {
        this.owner = owner;
    }

    final PostMessageAdapter owner;
}
