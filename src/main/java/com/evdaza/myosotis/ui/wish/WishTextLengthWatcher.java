/*
 * Limits CreatePostsWishActivity's title input by passing each text change, with a limit of 60, to
 * CommonUtils.limitInputLength; the before and after hooks do nothing.
 */
package com.evdaza.myosotis.ui.wish;

import android.text.Editable;
import android.text.TextWatcher;

import com.evdaza.myosotis.util.CommonUtils;

class WishTextLengthWatcher implements TextWatcher {

	final CreatePostsWishActivity activity;

	WishTextLengthWatcher(CreatePostsWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// titleInput is passed explicitly, so the limit is applied to that field whichever field
		// this watcher is attached to.
		CommonUtils.limitInputLength(activity, activity.titleInput, s, 60, count, null);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
