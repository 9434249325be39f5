/*
 * Opens the image browser at the first image of a task post, but only for its author or once the
 * task is complete; for anyone else the tap does nothing.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImagePreviewClickListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;

	ImagePreviewClickListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		boolean checkAuth = data.user.id == UserSession.getInstance().getUserId() || data.is_complate == 1;
		if (checkAuth) {
			Intent intent = new Intent(adapter.activity, ImageBrowserActivity.class);
			// The browser gets the whole image list with deletion switched off.
			intent.putStringArrayListExtra("images", data.images);
			intent.putExtra("position", 0);
			intent.putExtra("isdel", false);
			adapter.activity.startActivity(intent);
		}
	}
}
