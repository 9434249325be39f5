/*
 * Opens the user center for the post; the adapter attaches it to a heartfelt row's nickname view,
 * not to the avatar.
 */
package com.evdaza.myosotis.ui.lover;

import android.view.View;

import com.evdaza.myosotis.model.PostsListData;

class HeartfeltAvatarClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;

	HeartfeltAvatarClickListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.openUserCenter(data);
	}
}
