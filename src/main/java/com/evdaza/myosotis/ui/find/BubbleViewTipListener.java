/*
 * Handles bubble playback events on the post details screen. When a bubble starts playing while
 * AppConfig's earpiece mode is on, it shows the earpiece-mode tip through the list fragment;
 * stopping does nothing.
 */
package com.evdaza.myosotis.ui.find;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class BubbleViewTipListener implements BubbleClickListener {
	final PostDetailsActivity activity;

	BubbleViewTipListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayStart(GXBubbleView view) {
		// Remind the user that audio currently goes through the earpiece
		if (AppConfig.getInstance().earpieceMode) {
			activity.listFragment.showTip("当前听筒模式,长按切换播放模式");
		}
	}

	@Override
	public void onPlayStop(GXBubbleView view, int percent, boolean on) {

	}
}
