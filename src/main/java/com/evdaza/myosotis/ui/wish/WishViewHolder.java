/*
 * Holds the avatar, title and content views of one wish row so that WishListAdapter2 can take them
 * from the row's tag instead of looking them up again.
 */
package com.evdaza.myosotis.ui.wish;

import android.widget.TextView;

import com.evdaza.myosotis.widget.GXAvatar;

class WishViewHolder {

	final MyWishActivity activity;

	GXAvatar avatar;
	TextView title;
	TextView content;

	WishViewHolder(MyWishActivity activity) {
		this.activity = activity;
	}
}
