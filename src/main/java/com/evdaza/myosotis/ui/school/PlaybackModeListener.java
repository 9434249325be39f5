/*
 * Player callback for the posts list. It ignores progress, and when playback resets while
 * AppConfig is in earpiece mode, it shows the same tip as BubbleViewListener on the list fragment.
 */
package com.evdaza.myosotis.ui.school;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

class PlaybackModeListener implements PlayerCallback {
    final PostsListAdapter adapter;

    PlaybackModeListener(PostsListAdapter postsListAdapter) {
        this.adapter = postsListAdapter;
    }

    @Override
    public void onProgress(int i) {
    }

    @Override
    public void onReset() {
        if (AppConfig.getInstance().earpieceMode) {
            this.adapter.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
