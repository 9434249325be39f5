/*
 * On each player reset in earpiece mode, shows the list fragment tip that earpiece mode is on and
 * a long press switches it. Progress updates are ignored.
 */
package com.evdaza.myosotis.ui.lover;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

/**
 * 听筒模式监听器
 */
class ListeningModeListener implements PlayerCallback {

    final LoverPostDetailsActivity activity;

    ListeningModeListener(LoverPostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReset() {
        if (AppConfig.getInstance().earpieceMode) {
            activity.listFragment.showTip(
                    "当前听筒模式,长按切换播放模式");
        }

    }

    @Override
    public void onProgress(int playerCurrentPosition) {

    }

}
