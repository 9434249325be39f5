/*
 * Opens ImageBrowserActivity on a post's image list from SchoolReviewActivity, with deletion
 * turned off.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PostsListData;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImageClickListener implements View.OnClickListener {
	final SchoolReviewActivity activity;
	final PostsListData data;

	ImageClickListener(SchoolReviewActivity ac, PostsListData data) {
		this.activity = ac;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				ImageBrowserActivity.class);
		intent.putStringArrayListExtra("images", this.data
				.images);
		// Position 0 is fixed, so the browser starts on the first image no matter which image was
		// tapped.
		intent.putExtra("position", 0);
		intent.putExtra("isdel", false);
		this.activity.startActivity(intent);
	}
}
