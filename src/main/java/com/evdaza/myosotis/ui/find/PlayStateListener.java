/*
 * Voice player callback for a post row. On reset, when earpiece mode is on, it shows a tip telling
 * the user that a long press switches the playback mode; progress updates are ignored.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

class PlayStateListener implements PlayerCallback {

    final PostsListAdapter adapter;

    PlayStateListener(PostsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReset() {
        if (AppConfig.getInstance().earpieceMode) {
            adapter.activity.showNewMessageTip("当前听筒模式,长按切换播放模式");
        }
    }

    @Override
    public void onProgress(int progress) {

    }
}
