/*
 * Caches the child views of one post message row so PostMessageAdapter.newView finds them once and
 * bindView reuses them through the view tag. Fields are public and filled from outside after
 * construction. The adapter reference is stored but not read here.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.widget.FriendsCircleImageView;
import com.evdaza.myosotis.widget.GXAvatar;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.GXSimplePlayView;

class PostMessageViewHolder {
	final PostMessageAdapter adapter;
	public View empty;
	public ImageView laud;
	public GXAvatar avatar;
	public TextView nickname, comment, time, content;
	public FriendsCircleImageView image;
	public GXSimplePlayView voice;
	public GXBubbleView bubbleVoice;
	public FrameLayout voiceLayout;

	PostMessageViewHolder(PostMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
