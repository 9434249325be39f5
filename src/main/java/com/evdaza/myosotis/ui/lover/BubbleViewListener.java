/*
 * Shows a tip in the activity's list fragment each time voice-bubble playback starts while the app
 * is in earpiece mode; stopping playback does nothing.
 */
package com.evdaza.myosotis.ui.lover;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

/**
 * 语音条播放监听器
 */
class BubbleViewListener implements BubbleClickListener {

    final LoverPostDetailsActivity activity;

    BubbleViewListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStop(
            GXBubbleView bubble, int voiceRemainingTime,
            boolean doctorProfileEnabled) {

    }

    @Override
    public void onPlayStart(GXBubbleView bubble) {
        // The flag is read on every start, so a mode switch takes effect on the next playback
        // without rebuilding this listener.
        if (AppConfig.getInstance().earpieceMode) {
            activity.listFragment.showTip(
                    "当前听筒模式,长按切换播放模式");
        }
    }
}
