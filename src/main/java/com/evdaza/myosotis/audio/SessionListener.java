/*
 * Callbacks from AudioSession: onStart from begin, and onStop from end with rounded elapsed
 * seconds.
 */
package com.evdaza.myosotis.audio;

public interface SessionListener
{
	void onStart(AudioSession session);
	void onStop(AudioSession session, int sec);
}
