package com.evdaza.myosotis.widget;

/**
 * Playback events of a GXBubbleView1.
 */
public interface OnBubbleView1PlayListener {
	void onPlayStart(GXBubbleView1 view);

	void onPlayStop(GXBubbleView1 view, int reason, boolean paused);
}
