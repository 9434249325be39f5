package com.evdaza.myosotis.widget;

/**
 * Look of a voice bubble: DEFAULT with wave frames and a background, STYLE1 with a play/pause
 * icon.
 */
public enum BubbleStyle {
	DEFAULT, STYLE1
}
