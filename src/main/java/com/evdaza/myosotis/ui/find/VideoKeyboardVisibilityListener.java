/*
 * Copies the soft keyboard's visibility into CreatePostVideo1Activity.permissionChecked, so
 * VideoInputClickListener only reopens the keyboard while it is hidden.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.ui.chat.KeyboardToggleListener;

class VideoKeyboardVisibilityListener implements KeyboardToggleListener
{
    final CreatePostVideo1Activity activity;

    VideoKeyboardVisibilityListener(CreatePostVideo1Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean keyboardVisible)
    {
        activity.permissionChecked = keyboardVisible;
    }
}
