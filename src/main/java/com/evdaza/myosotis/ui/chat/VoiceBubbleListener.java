/*
 * Watches a voice bubble's playback and, when playback starts with earpiece mode on, shows a tip
 * in the activity's list fragment saying that a long press switches the mode.
 */
package com.evdaza.myosotis.ui.chat;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleListener;
import com.evdaza.myosotis.widget.GXLoveBubbleView;

class VoiceBubbleListener implements BubbleListener {
    final ChatMessageAdapter adapter;

    VoiceBubbleListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // com.evdaza.myosotis.widget.BubbleListener
    public void onBubblePlayStopped(GXLoveBubbleView view, int mode, boolean finished) {
    }

    @Override // com.evdaza.myosotis.widget.BubbleListener
    public void onBubblePlayStarted(GXLoveBubbleView view) {
        // Reads the same flag that MessageActionListener toggles, so the tip follows the current
        // setting.
        if (AppConfig.getInstance().earpieceMode) {
            this.adapter.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
