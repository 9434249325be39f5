package com.evdaza.myosotis.widget;

/**
 * Side a voice bubble points to: LEFT for the other party, RIGHT for the user.
 */
public enum BubbleDirection {
	LEFT, RIGHT
}
