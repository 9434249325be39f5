/*
 * Reacts to voice bubble playback in the post message list. When playback starts while AppConfig's
 * earpiece mode is on, it shows a tip in the activity's message list. Stopping playback does
 * nothing.
 */
package com.evdaza.myosotis.ui.lover;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.widget.BubbleClickListener;
import com.evdaza.myosotis.widget.GXBubbleView;

class BubbleVoicePlayListener implements BubbleClickListener {
	final PostMessageAdapter adapter;

	BubbleVoicePlayListener(PostMessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPlayStop(GXBubbleView audio, int position, boolean isAutoPlay) {
	}

	@Override
	public void onPlayStart(GXBubbleView audio) {
		if (AppConfig.getInstance().earpieceMode) {
			adapter.activity.messageList.showTip("当前听筒模式,长按切换播放模式");
		}
	}
}
