/*
 * Opens WishDetailsActivity for the fixed post id 854440 when any button of the attached dialog is
 * pressed, because the which argument is ignored.
 */
package com.evdaza.myosotis.ui.wish;

import android.content.DialogInterface;
import android.content.Intent;

class WishDialogClickListener implements DialogInterface.OnClickListener {

	final CreatePostsWishActivity activity;

	WishDialogClickListener(CreatePostsWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(activity, WishDetailsActivity.class);
		intent.putExtra("postid", 854440);
		activity.startActivity(intent);
	}
}
