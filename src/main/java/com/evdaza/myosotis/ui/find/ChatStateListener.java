/*
 * Copies keyboard open/closed events into activity.hasNoImageLimit, the flag
 * InputHideClickListener reads before acting.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.ui.chat.KeyboardToggleListener;

class ChatStateListener implements KeyboardToggleListener {

    final CreatePostsImageActivity activity;

    ChatStateListener(CreatePostsImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggled(boolean open) {
        // Overwritten on every toggle, so the flag holds the last reported state.
        activity.hasNoImageLimit = open;
    }

}
