/*
 * Keeps the application Context that the audio classes read, and stops the current playback and
 * recording together. setContext must run before playback starts, because asset playback and
 * receiver registration both read this Context.
 */
package com.evdaza.myosotis.audio;

import android.content.Context;

public class AudioHelper
{
	private static Context context = null;
	
	public static void setContext(Context context)
	{
		AudioHelper.context = context;
	}
	
	public static void stopAll()
	{
		stopAll(false);
	}
	
	public static void stopAll(boolean forceAudio)
	{
		// A forced stop ends the current audio session even when it is locked, while a normal stop
		// leaves a locked session playing; the current recording is stopped either way.
		if (forceAudio)
			AudioSession.stopCurrent(true);
		else
			AudioSession.stopAll();
		TimedSession.stopCurrent();
	}

	public static Context getContext() { return context; }
	public static AudioSession getSession() { return AudioPlayer.getInstance(); }
	public static TimedSession getRecorder() { return AudioRecorder.getInstance(); }
}
