/*
 * Callbacks from TimedSession: onStart from begin, and onStop from end with rounded elapsed
 * seconds.
 */
package com.evdaza.myosotis.audio;

public interface RecordListener
{
	void onStart(TimedSession recorder);
	void onStop(TimedSession recorder, int sec);
}
