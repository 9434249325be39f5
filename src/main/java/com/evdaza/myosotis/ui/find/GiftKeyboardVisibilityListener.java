/*
 * Copies the soft keyboard's visibility into CreatePostsGiftActivity.hasNoImageLimit, which
 * GiftInputClickListener reads so it does not reopen an already open keyboard.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.ui.chat.KeyboardToggleListener;

class GiftKeyboardVisibilityListener implements KeyboardToggleListener
{
    final CreatePostsGiftActivity activity;

    GiftKeyboardVisibilityListener(CreatePostsGiftActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean isVisible)
    {
        activity.hasNoImageLimit = isVisible;
    }
}
