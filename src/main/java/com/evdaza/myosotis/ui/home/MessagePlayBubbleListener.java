/*
 * Voice bubble callback for posts. When playback starts while AppConfig's earpiece mode is on, the
 * list fragment shows a tip about that mode and about switching by long press. Stopping playback
 * does nothing.
 */
package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class MessagePlayBubbleListener implements BubbleClickListener {

    final SchoolContentAdapter adapter;

    MessagePlayBubbleListener(SchoolContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPlayStart(GXBubbleView bubbleView) {
        if (AppConfig.getInstance().earpieceMode) {
            adapter.owner.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }

    @Override
    public void onPlayStop(GXBubbleView bubbleView, int length, boolean isPlaying) {
    }
}
