/*
 * The two limits a TimedSession timer reports; fireLimit sends them as message codes 1 and 2.
 */
package com.evdaza.myosotis.audio;

public enum TimeLimit
{
	MIN_TIME,
	MAX_TIME
}
