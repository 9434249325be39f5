package com.evdaza.myosotis.audio;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.evdaza.myosotis.util.CommonUtils;

import java.io.File;
import java.io.IOException;

public class AudioPlayer extends AudioSession implements MediaPlayer.OnCompletionListener
{
	private static AudioPlayer instance = null;
	
	public static AudioPlayer getInstance()
	{
		if (instance == null)
			instance = new AudioPlayer();
		return instance;
	}

	private MediaPlayer player;
	
	@Override
	public boolean play(String path)
	{
		if (path == null || path.length() == 0) 
			return false;
		AudioHelper.stopAll();
		boolean isAsset = (path.indexOf("asset://") == 0);

		player = new MediaPlayer();
		player.setOnCompletionListener(this);
		try {
			if (isAsset) {
				AssetManager am = AudioHelper.getContext().getResources().getAssets();
				AssetFileDescriptor afd = am.openFd(path.substring(8));
				try {
					player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
			}
			else {
				player.setDataSource(path);
			}
			
			String logInfo = "play file filename:" + path 
					+ ", can read:" + new File(path).canRead() 
					+ ", can write:" + new File(path).canWrite();
			CommonUtils.logDebug(logInfo);
			// When external storage is not mounted, the file mode is changed with chmod and the
			// call waits for it to finish. The finally block closes all three streams and destroys
			// the process, even if the wait is interrupted.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Runtime runtime = Runtime.getRuntime(); 
				Process process = runtime.exec(new String[] {"chmod", "604", path});
				try {
					process.waitFor();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				} finally {
					process.getOutputStream().close();
					process.getInputStream().close();
					process.getErrorStream().close();
					process.destroy();
				}
			}
			
			// prepare is synchronous, so start runs only once the source is ready; if it throws,
			// control goes to the cleanup below.
			player.prepare();
			player.seekTo(0);
			player.start();
			
			return super.play(path);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// On any caught failure the half-built player is released and nulled, so isActive reports
		// false and a later play starts fresh; session state is never touched here.
		if (player != null) {
			player.release();
			player = null;
		}
		return false;
	}

	@Override
	public void stop()
	{
		// isActive is overridden to mean "player is playing", so a player that is not playing at
		// this moment is not stopped or released here.
		if (player != null && isActive()) {
			this.paused = true;
			player.stop();
			player.release();
			this.player = null;
			super.stop();
		}
	}

	@Override
	public boolean isActive()
	{
		return player != null && player.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		// A natural end of playback leaves paused false, while stop sets it to true, so listeners
		// can tell the two apart through isPaused.
		player.release();
		player = null;
		this.paused = false;
		super.stop();
	}
}
