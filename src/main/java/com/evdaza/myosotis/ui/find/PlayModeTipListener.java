/*
 * Listens to voice bubbles in PostMessageAdapter. When playback starts while AppConfig is in
 * earpiece mode, it shows a tip through the activity's list fragment that a long press switches
 * play mode. Stopping playback does nothing.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class PlayModeTipListener implements BubbleClickListener
{
    final PostMessageAdapter owner;

    PlayModeTipListener(PostMessageAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPlayStart(GXBubbleView bubble)
    {
        if (AppConfig.getInstance().earpieceMode)
        {
            owner.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }

    @Override
    public void onPlayStop(GXBubbleView bubble, int type, boolean pause)
    {
    }

}
