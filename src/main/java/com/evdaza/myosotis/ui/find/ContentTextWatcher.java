package com.evdaza.myosotis.ui.find;

import android.text.Editable;
import android.text.TextWatcher;

import com.evdaza.myosotis.util.CommonUtils;

/**
 * Caps the gift description at a display width of 280 (140 wide characters) through
 * CommonUtils.limitInputLength, as the wish screens cap their inputs.
 */
class ContentTextWatcher implements TextWatcher {
    final CreatePostsGiftActivity activity;

    ContentTextWatcher(CreatePostsGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CommonUtils.limitInputLength(activity, activity.contentEdit, s, 280, count, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
