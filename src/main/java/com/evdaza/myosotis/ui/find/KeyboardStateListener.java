/*
 * Copies the keyboard's open or closed state into hasNoImageLimit on the text-post screen, where
 * SendClickListener reads it.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.ui.chat.KeyboardToggleListener;

class KeyboardStateListener implements KeyboardToggleListener {
    KeyboardStateListener(CreatePostsTextActivity activity) {
        this.activity = activity;
    }

    final CreatePostsTextActivity activity;

    @Override
    public void onToggled(boolean open) {
        activity.hasNoImageLimit = open;
    }
}
