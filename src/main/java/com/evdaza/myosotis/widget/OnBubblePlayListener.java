package com.evdaza.myosotis.widget;

/**
 * Playback listener for a GXBubbleView; the same events as BubbleClickListener.
 */
public interface OnBubblePlayListener extends BubbleClickListener {
}
