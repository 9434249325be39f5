/*
 * When run, calls fireLimit on target with the limit given at construction; TimedSession passes
 * itself as both owner and target.
 */
package com.evdaza.myosotis.audio;

public class TimeoutRunnable implements Runnable
{
	final TimedSession owner;
	private TimedSession target;
	private TimeLimit limit;
	
	public TimeoutRunnable(TimedSession owner, TimedSession target, TimeLimit limit)
	{
		this.owner = owner;
		this.target = target;
		this.limit = limit;
	}

	public void run()
    {
		target.fireLimit(limit);
    }
}
