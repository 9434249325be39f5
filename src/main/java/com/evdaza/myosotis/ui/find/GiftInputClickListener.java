/*
 * Handles clicks on the input area of CreatePostsGiftActivity. While hasNoImageLimit is false
 * (GiftKeyboardVisibilityListener keeps it equal to keyboard visibility), it closes the chat tool
 * popup and shows the keyboard.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

class GiftInputClickListener implements View.OnClickListener
{
    final CreatePostsGiftActivity activity;

    GiftInputClickListener(CreatePostsGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.hasNoImageLimit)
        {
            activity.chatTool.hidePopUp();
            CommonUtils.showKeyboard(activity, activity.contentEdit);
        }
    }
}
