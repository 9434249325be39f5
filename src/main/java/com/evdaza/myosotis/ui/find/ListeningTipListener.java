package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class ListeningTipListener implements BubbleClickListener{
    final PostsListAdapter owner;

    ListeningTipListener(PostsListAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * State changes need no handling here. Only clicks matter.
     */
    @Override
    public void onBubbleStateChanged(GXBubbleView bubbleView, int stage, boolean isAnimation) {

    }

    @Override
    public void onBubbleClick(GXBubbleView bubbleView) {
        // The tip shows only while AppConfig reports listening mode. In any other mode a click
        // does nothing.
        if(AppConfig.getInstance().isListening)
            owner.activity.showTip("当前听筒模式,长按切换播放模式");
    }

}
