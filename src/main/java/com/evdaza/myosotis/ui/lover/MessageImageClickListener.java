/*
 * Opens ImageBrowserActivity on a post message's images when its thumbnail is clicked. Browsing
 * starts at the first image with deletion turned off.
 */
package com.evdaza.myosotis.ui.lover;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PushPostEvent.PostEventBody;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class MessageImageClickListener implements View.OnClickListener {
	final PostMessageAdapter adapter;
	final PostEventBody body;

	MessageImageClickListener(PostMessageAdapter adapter, PostEventBody m) {
		this.adapter = adapter;
		this.body = m;
	}

	@Override
	public void onClick(View v) {
		// The adapter shows a fixed background instead of the image for type 2 posts, and clicks
		// on those do nothing.
		if (body.post.type != 2) {
			Intent intent = new Intent(adapter.activity, ImageBrowserActivity.class);
			intent.putStringArrayListExtra("images", body.post.images);
			intent.putExtra("position", 0);
			intent.putExtra("isdel", false);
			adapter.activity.startActivity(intent);
		}
	}
}
