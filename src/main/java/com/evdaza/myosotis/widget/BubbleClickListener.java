package com.evdaza.myosotis.widget;

/**
 * Playback events of a GXBubbleView.
 */
public interface BubbleClickListener {
	void onPlayStart(GXBubbleView view);

	void onPlayStop(GXBubbleView view, int reason, boolean paused);
}
