/*
 * Shows the earpiece-mode tip through the details list fragment when a player callback reports a
 * reset while AppConfig has earpiece mode on. Progress updates are ignored.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.PlayerCallback;

class BubbleStateTipListener implements PlayerCallback {
	final PostDetailsActivity activity;

	BubbleStateTipListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(int percent) {

	}

	@Override
	public void onReset() {
		if (AppConfig.getInstance().earpieceMode) {
			activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
		}
	}
}
