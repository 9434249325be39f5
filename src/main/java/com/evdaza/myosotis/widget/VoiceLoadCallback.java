/*
 * Handles a finished voice download. It writes the bytes to the voice directory under the owner's
 * url. If the shared downloader is still tagged with the owner's mark, it stops the shared
 * AudioSession, sets its mode to that mark, attaches the owner and plays the file; otherwise it
 * only resets the owner to NORMAL.
 */
package com.evdaza.myosotis.widget;

import java.io.File;

import com.evdaza.myosotis.AppPaths;
import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.audio.AudioSession;
import com.evdaza.myosotis.http.FileCacheRequest;
import com.android.volley.Response;

class VoiceLoadCallback implements Response.Listener<byte[]>
{

	final BaseVoiceView owner;
	
	VoiceLoadCallback(BaseVoiceView owner)
	{
		super();
		this.owner=owner;
	}

	@Override
	public void onResponse(byte[] data) {
		File output = FileCacheRequest.saveToFile(data,
				AppPaths.getVoiceDir(owner.getContext()), owner.url);
		if (owner.getMark() == (Integer) BaseVoiceView.downloader.getTag()) {
			AudioSession session = AudioHelper
					.getSession();
			session.stop();
			session.setMode((Integer) BaseVoiceView.downloader
					.getTag());
			if (owner.getMark() == (Integer) BaseVoiceView.downloader.getTag()) {
				session.setListener(owner);
			} else {
				session.setListener(null);
			}
			// Only a failed play changes status here; a successful one leaves it unchanged.
			if (!session.play(output.getAbsolutePath())) {
				if (owner.getMark() == (Integer) BaseVoiceView.downloader.getTag()) {
					owner.setStatus(PlayStatus.NORMAL);
				}
			}
		} else {
			owner.setStatus(PlayStatus.NORMAL);
		}
	}

}
