/*
 * Bubble playback listener. When playback starts in earpiece mode, it shows the activity's tip
 * with a hint about switching modes. Stop events are ignored.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class ListeningTipListener implements BubbleClickListener{
    final PostsListAdapter owner;

    ListeningTipListener(PostsListAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onPlayStop(GXBubbleView bubbleView, int stage, boolean isAnimation) {

    }

    @Override
    public void onPlayStart(GXBubbleView bubbleView) {
        if(AppConfig.getInstance().earpieceMode)
            owner.activity.showNewMessageTip("当前听筒模式,长按切换播放模式");
    }

}
