/*
 * Reacts to voice-bubble playback events from the posts adapter. Stopping does nothing, and
 * starting shows a tip in the list fragment only while the app-wide earpiece mode flag is set.
 */
package com.evdaza.myosotis.ui.lover;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class BubbleViewListener2 implements BubbleClickListener {
    final LoverPostsAdapter outer;

    BubbleViewListener2(LoverPostsAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onPlayStop(GXBubbleView bubbleView, int position, boolean playing) {

    }

    @Override
    public void onPlayStart(GXBubbleView bubbleView) {
        // The flag is read on each start, so a mode change made between plays takes effect on the
        // next play.
        if (AppConfig.getInstance().earpieceMode) {
            outer.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
