/*
 * Opens the image browser for a gift row at the first image with deletion switched off; unlike
 * ImagePreviewClickListener it checks neither authorship nor completion, so every tap opens it.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class TaskImagePreviewListener implements View.OnClickListener {
	final LoverPostsAdapter adapter;
	final PostsListData data;

	TaskImagePreviewListener(LoverPostsAdapter adapter, PostsListData data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImageBrowserActivity.class);
		intent.putStringArrayListExtra("images", data.images);
		intent.putExtra("position", 0);
		intent.putExtra("isdel", false);
		adapter.activity.startActivity(intent);
	}
}
