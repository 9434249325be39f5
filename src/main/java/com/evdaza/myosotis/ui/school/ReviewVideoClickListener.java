/*
 * Opens the post's video URL in WebviewActivity, passed as the args_url extra, when the bound view
 * in SchoolReviewActivity is tapped.
 */
package com.evdaza.myosotis.ui.school;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.WebviewActivity;
import com.evdaza.myosotis.model.PostsListData;

class ReviewVideoClickListener implements View.OnClickListener {
	final SchoolReviewActivity activity;
	final PostsListData data;

	ReviewVideoClickListener(SchoolReviewActivity activity, PostsListData data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, WebviewActivity.class);
		// The URL is read when the view is tapped, not when the listener is created, and
		// data.video must be set by then.
		intent.putExtra("args_url", this.data.video.url);
		this.activity.startActivity(intent);
	}
}
