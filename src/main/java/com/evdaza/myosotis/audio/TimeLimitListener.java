/*
 * Receives a TimeLimit on the TimerHandler's thread when a minimum or maximum recording timer
 * elapses.
 */
package com.evdaza.myosotis.audio;

public interface TimeLimitListener
{
	void onLimit(TimeLimit limit);
}
