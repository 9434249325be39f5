/*
 * Player callback for a post's voice view. On reset it shows the earpiece-mode tip through the
 * list fragment when AppConfig has that mode on, and it ignores progress updates.
 */
package com.evdaza.myosotis.ui.home;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

class VoicePlayListener implements PlayerCallback {

    final SchoolContentAdapter adapter;

    VoicePlayListener(SchoolContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onReset() {
        if (AppConfig.getInstance().earpieceMode) {
            adapter.owner.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
