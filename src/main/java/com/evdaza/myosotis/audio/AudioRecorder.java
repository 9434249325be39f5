/*
 * Records from the default audio source into a 3GPP file, using a singleton created on first use.
 * start force-stops all playback and any current recording, configures and starts a MediaRecorder,
 * then calls TimedSession.start. That call marks this recorder as current, arms the time limits
 * and notifies the listener. stop releases the recorder and then calls TimedSession.stop.
 */
package com.evdaza.myosotis.audio;

import android.media.MediaRecorder;

import java.io.IOException;

public class AudioRecorder extends TimedSession
{
	private static AudioRecorder instance = null;
	
	public static AudioRecorder getInstance()
	{
		if (instance == null)
			instance = new AudioRecorder();
		return instance;
	}

	private MediaRecorder recorder = null;
	
	@Override
	public boolean start(String path, int flags, int maxTime, int quality)
	{
		AudioHelper.stopAll(true);
		
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		// The maxTime argument is passed as the sampling rate and quality as the channel count;
		// the setters run in the order MediaRecorder requires: source, format, encoder, file, then
		// prepare.
		recorder.setAudioSamplingRate(maxTime);
		recorder.setAudioChannels(quality);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		recorder.setOutputFile(path);
		try {
			recorder.prepare();
			recorder.start();
			
			// The base class receives the MIC source constant as flags in place of the caller's
			// flags value.
			return super.start(path, MediaRecorder.AudioSource.MIC, maxTime, quality);
		} catch (RuntimeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		// After a failed prepare or start the recorder is released and nulled, so getMaxAmp
		// returns 0 and stop does nothing.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		return false;
	}
	
	@Override
	public int getMaxAmp()
	{
		// Reading the field once means the null check and the amplitude call act on the same
		// object.
		MediaRecorder r = recorder;
		return r != null ? r.getMaxAmplitude() : 0;
	}
	
	@Override
	public void stop()
	{
		if (recorder != null && isRecording()) {
			// Exceptions from MediaRecorder.stop are swallowed so that release and the base stop
			// still run and the session is not left marked as recording.
			try {
				recorder.stop();
			} catch (IllegalStateException e) {
			} catch (RuntimeException e) {
			}
			recorder.release();
			recorder = null;
			
			super.stop();
		}
	}
}
