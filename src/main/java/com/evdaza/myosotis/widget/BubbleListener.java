package com.evdaza.myosotis.widget;

/**
 * Playback events of a GXLoveBubbleView.
 */
public interface BubbleListener {
	void onBubblePlayStarted(GXLoveBubbleView view);

	void onBubblePlayStopped(GXLoveBubbleView view, int reason, boolean paused);
}
