/*
 * Caps the amount field of CreatePostsWishActivity: whenever its text changes to a number above
 * 3000, it shows a toast and resets the text to 3000.
 */
package com.evdaza.myosotis.ui.wish;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.evdaza.myosotis.util.CommonUtils;

class AmountLimitWatcher implements TextWatcher {

	final CreatePostsWishActivity activity;

	AmountLimitWatcher(CreatePostsWishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Typing 3500 passes both checks and the text becomes "3000"; that setText fires this
		// method again, but 3000 is not above the limit, so it stops there.
		if (!TextUtils.isEmpty(s.toString().trim()) && Integer.valueOf(s.toString()) > 3000) {
			CommonUtils.showShortToast(activity, "筹款金额上限为3000元");
			activity.moneyInput.setText("3000");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
