/*
 * On a tap, closes chatTool's popup and opens the soft keyboard on the content field, unless
 * activity.hasNoImageLimit is set.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

class InputHideClickListener implements View.OnClickListener {

    final CreatePostsImageActivity activity;

    InputHideClickListener(CreatePostsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // ChatStateListener sets this flag to true while the keyboard is open, so a tap then does
        // nothing. With the flag false, the popup gives way to the keyboard.
        if (!activity.hasNoImageLimit) {
            activity.chatTool.hidePopUp();
            CommonUtils.showKeyboard(activity, activity.contentEdit);
        }
    }

}
