/*
 * On click, closes the chat tool pop-up and shows the keyboard for the content editor. It does
 * this only while hasNoImageLimit is false, that is, while KeyboardStateListener last saw the
 * keyboard closed.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

class SendClickListener implements View.OnClickListener {
    SendClickListener(CreatePostsTextActivity activity) {
        this.activity = activity;
    }

    final CreatePostsTextActivity activity;

    @Override
    public void onClick(View v) {
        if (!activity.hasNoImageLimit) {
            activity.chatTool.hidePopUp();
            CommonUtils.showKeyboard(activity, activity.contentEdit);
        }
    }

}
