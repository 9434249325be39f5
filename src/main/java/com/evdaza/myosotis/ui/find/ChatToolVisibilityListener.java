/*
 * Shows or hides the chat tool bar of the text-post screen as the watched view is resized, using
 * the first measured height as the reference.
 */
package com.evdaza.myosotis.ui.find;

import android.view.View;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.ui.chat.EmoticonSizeListener;

class ChatToolVisibilityListener implements EmoticonSizeListener {
    ChatToolVisibilityListener(CreatePostsTextActivity activity) {
        this.activity = activity;
    }

    final CreatePostsTextActivity activity;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first call (old height 0) only records the height, e.g. 1200. A later height below
        // it, such as 700 while the keyboard takes space, shows the bar.
        if (oldh == 0) {
            activity.unusedMode = h;
        } else if (h < activity.unusedMode) {
            activity.findViewById(R.id.chattool).setVisibility(View.VISIBLE);
        } else if (h >= activity.unusedMode) {
            if (activity.chatTool.getPanelVisibility() != 0) {
                activity.findViewById(R.id.chattool)
                        .setVisibility(View.INVISIBLE);
            }
        }
    }
}
