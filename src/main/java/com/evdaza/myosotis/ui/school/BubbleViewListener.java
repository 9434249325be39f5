/*
 * Reacts to voice-bubble playback events for the posts list. When a bubble starts playing while
 * AppConfig reports earpiece mode, it shows a tip on the list fragment; stop events are ignored.
 */
package com.evdaza.myosotis.ui.school;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.GXBubbleView;
import com.evdaza.myosotis.widget.BubbleClickListener;

class BubbleViewListener implements BubbleClickListener {
    final PostsListAdapter adapter;

    BubbleViewListener(PostsListAdapter postsListAdapter) {
        this.adapter = postsListAdapter;
    }

    @Override
    public void onPlayStop(GXBubbleView gXBubbleView, int i, boolean z) {
    }

    @Override
    public void onPlayStart(GXBubbleView gXBubbleView) {
        // The mode is read on every start, so a mode change takes effect from the next playback.
        if (AppConfig.getInstance().earpieceMode) {
            this.adapter.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
