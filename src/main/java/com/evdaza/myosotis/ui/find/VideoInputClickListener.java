/*
 * Handles clicks on the input area of CreatePostVideo1Activity. While permissionChecked is false
 * (VideoKeyboardVisibilityListener keeps it equal to keyboard visibility), it closes the chat tool
 * popup and shows the keyboard.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.util.CommonUtils;

class VideoInputClickListener implements View.OnClickListener
{
    final CreatePostVideo1Activity activity;

    VideoInputClickListener(CreatePostVideo1Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        if (!activity.permissionChecked)
        {
            activity.chatTool.hidePopUp();
            CommonUtils.showKeyboard(activity, activity.contentEdit);
        }
    }
}
