/*
 * Base for playback sessions, with the current session kept in static state. play marks this
 * session current and begin sets the flags and start time, registers a receiver for the
 * audio-becoming-noisy broadcast and notifies the listener. stop clears current and end works out
 * the elapsed seconds, unregisters the receiver, notifies the listener and drops it. While the
 * static lock flag is set, stopAll leaves the current session running unless the stop is forced.
 */
package com.evdaza.myosotis.audio;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class AudioSession
{
	private static AudioSession current = null;
	private static boolean locked = false;
	
	public static void stopAll()
	{
		stopCurrent(false);
	}
	
	public static void stopCurrent(boolean force)
	{
		if (current != null && (!locked || force))
			current.stop();
	}
	
	protected SessionListener listener = null;
	protected boolean active = false;
	protected boolean paused = false;
	private long startTime = 0;
	protected int mode = 0;
	
	private BroadcastReceiver noisyReceiver = new NoisyReceiver(this);

	public boolean play(String path)
	{
		AudioSession.current = this;
		begin();			
		return true;
	}

	public void stop()
	{
		AudioSession.current = null;
		end();
	}
	
	public boolean isActive() { return active; }
	public boolean isPaused() { return paused; }
	
	public void setMode(int mode) { this.mode = mode; }
	public int getMode() { return mode; }
	
	public void setListener(SessionListener listener)
	{
		this.listener = listener;
	}
	
	protected void begin()
	{
		active = true;
		paused = false;
		startTime = System.currentTimeMillis();
		// begin and end must alternate, because unregisterReceiver throws for a receiver that is
		// not registered.
		AudioHelper.getContext().registerReceiver(noisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
		if (listener != null) 
			listener.onStart(this);
	}
	
	protected void end()
	{
		long duration = System.currentTimeMillis() - startTime;
		// duration/1000L is integer division before adding 0.5, so the result is whole seconds
		// plus one: 2999 ms gives round(2.5) = 3, and 999 ms gives 1.
		int sec = Math.round(duration/1000L + 0.5f);
		active = false;
		AudioHelper.getContext().unregisterReceiver(noisyReceiver);
		if (listener != null) 
			listener.onStop(this, sec);
		// The listener is dropped after onStop, so callers must set it again before each play.
		listener = null;
	}
}
