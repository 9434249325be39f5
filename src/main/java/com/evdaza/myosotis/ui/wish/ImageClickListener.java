/*
 * Opens ImageBrowserActivity for one pager page. The adapter's whole image list goes in under
 * "images" and this page's index under "position".
 */
package com.evdaza.myosotis.ui.wish;

import android.content.Intent;
import android.view.View;

import com.evdaza.myosotis.ui.photo.ImageBrowserActivity;

class ImageClickListener implements View.OnClickListener {

	final ImagePagerAdapter owner;
	final int position;

	ImageClickListener(ImagePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, ImageBrowserActivity.class);
		// The list is read from the adapter at click time, not when the listener was created.
		intent.putStringArrayListExtra("images", owner.images);
		intent.putExtra("position", position);
		owner.activity.startActivity(intent);
	}
}
