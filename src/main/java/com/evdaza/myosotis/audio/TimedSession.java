/*
 * Base for recording sessions, with a static current session and optional minimum and maximum
 * timers. begin posts TimeoutRunnables on a TimerHandler. When one runs it calls fireLimit, which
 * sends a message back through the same handler, and TimerHandler reports the limit to
 * timeListener. end cancels the timers, resets both limits to zero and drops both listeners.
 * setMinTime, setMaxTime and the listeners must therefore be set again before every start.
 */
package com.evdaza.myosotis.audio;

import android.os.Handler;

public class TimedSession
{
	private static TimedSession current = null;
	
	public static void stopCurrent()
	{
		if (current != null)
			current.stop();
	}
	
	protected RecordListener listener = null;
	protected TimeLimitListener timeListener = null;
	protected boolean recording = false;
	protected String path;
	protected int flags = 0;
	private long startTime = 0;
	
	private int minTimeMs = 0;
	private int maxTimeMs = 0;
	private TimeoutRunnable minTimer = null;
	private TimeoutRunnable maxTimer = null;
	
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the session must be
	 * created on a thread with a Looper, and limit callbacks run there.
	 */
	private Handler handler = new TimerHandler(this);

	public boolean start(String path, int flags, int maxTime, int quality)
	{
		TimedSession.current = this;
		this.path = path;
		
		begin();
		return true;
	}

	public void stop()
	{
		TimedSession.current = null;
		end();
	}
	
	public void setMinTime(int ms) { minTimeMs = ms; }
	public void setMaxTime(int ms) { maxTimeMs = ms; }
	
	public boolean isRecording() { return recording; }
	public int getMaxAmp() { return 0; }
	public String getPath() { return path; }
	
	public void setListener(RecordListener listener) 
	{
		this.listener = listener;
	}
	
	public void setTimeListener(TimeLimitListener listener)
	{
		this.timeListener = listener;
	}
	
	protected void begin()
	{
		recording = true;		
		startTime = System.currentTimeMillis();
		
		// A limit of zero or less arms no timer, which is the state end leaves behind.
		if (minTimeMs > 0) {
			minTimer = new TimeoutRunnable(this, this, TimeLimit.MIN_TIME);
			handler.postDelayed(minTimer, minTimeMs);
		}

		if (maxTimeMs > 0) {
			maxTimer = new TimeoutRunnable(this, this, TimeLimit.MAX_TIME);
			handler.postDelayed(maxTimer, maxTimeMs);
		}
		
		if (listener != null) 
			listener.onStart(this);
	}
	
	protected void end()
	{
		long duration = System.currentTimeMillis() - startTime;
		// Same rounding as AudioSession: integer seconds plus one, so 4200 ms gives round(4.5) =
		// 5.
		int sec = Math.round(duration/1000L + 0.5f);
		recording = false;
		
		// Pending timers are removed before their references are nulled, so a limit cannot fire
		// for a session that has already ended.
		if (minTimer != null) {
			handler.removeCallbacks(minTimer);
		}
		if (maxTimer != null) {
			handler.removeCallbacks(maxTimer);
		}
		minTimeMs = 0;
		maxTimeMs = 0;
		minTimer = null;
		maxTimer = null;

		if (listener != null) 
			listener.onStop(this, sec);
		listener = null;
		timeListener = null;
	}
	
	public void fireLimit(TimeLimit limit)
	{
		// TimerHandler decodes 1 as MIN_TIME and any other code as MAX_TIME.
		int msg = (limit == TimeLimit.MIN_TIME) ? 1 : 2;
		handler.sendMessage(handler.obtainMessage(msg));
	}
}
