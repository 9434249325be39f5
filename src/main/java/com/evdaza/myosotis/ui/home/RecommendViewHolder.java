/*
 * Holds the child views of one recommend row so RecommendAdapter.getView finds them through the
 * view tag instead of calling findViewById on every bind. The fragment reference is stored here
 * but never read.
 */
package com.evdaza.myosotis.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class RecommendViewHolder {
	final HomeTabFragment homeFragment;
	GXAvatar avatarView;
	TextView nicknameView;
	TextView ageView;
	TextView statusView;
	TextView workView;
	TextView contentView;
	ImageView liveIconView;
	ImageView rewardIconView;

	RecommendViewHolder(HomeTabFragment fragment) {
		this.homeFragment = fragment;
	}
}
