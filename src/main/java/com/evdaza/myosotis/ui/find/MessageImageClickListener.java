/*
 * Opens ImageBrowserActivity for a message's post images, starting at the first image, with isdel
 * set to false.
 */
package com.evdaza.myosotis.ui.find;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.model.PushPostEvent.PostEventBody;
import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class MessageImageClickListener implements View.OnClickListener {
	final PostMessageAdapter adapter;
	final PostEventBody body;

	MessageImageClickListener(PostMessageAdapter adapter, PostEventBody body) {
		this.adapter = adapter;
		this.body = body;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, ImageBrowserActivity.class);
		// The list comes from the parsed push body, so the browser gets all of the post's images,
		// not only the first one shown as the row thumbnail.
		intent.putStringArrayListExtra("images", body.post.images);
		intent.putExtra("position", 0);
		intent.putExtra("isdel", false);
		adapter.activity.startActivity(intent);
	}
}
