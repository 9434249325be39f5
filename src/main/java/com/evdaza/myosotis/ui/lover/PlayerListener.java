/*
 * Player callback for the posts adapter. Progress updates are ignored, and on reset a tip is shown
 * in the list fragment while earpiece mode is on in the app config.
 */
package com.evdaza.myosotis.ui.lover;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

class PlayerListener implements PlayerCallback {
    final LoverPostsAdapter outer;

    PlayerListener(LoverPostsAdapter outer) {
        this.outer = outer;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onReset() {
        if (AppConfig.getInstance().earpieceMode) {
            outer.activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
        }
    }
}
