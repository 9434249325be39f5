/*
 * Playback states a voice view moves between: idle, downloading or playing.
 */
package com.evdaza.myosotis.widget;

public enum PlayStatus {
	NORMAL, DOWNLOADING, PLAYING
}
