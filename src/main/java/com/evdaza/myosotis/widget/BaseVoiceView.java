/*
 * Base view for a single voice clip, identified by a url and an integer mark, whose PlayStatus
 * mirrors shared playback state. Remote clips are fetched through one static ResponseCache used by
 * every instance and tagged with the mark of the view that started it. Local clips play through
 * the shared AudioSession. The session reports back through onStart and onStop, and subclasses
 * react through the empty onStatusChanged, onPlayStarted, onPlayStopped and onAutoPlayChanged
 * hooks.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.audio.AudioHelper;
import com.evdaza.myosotis.audio.AudioSession;
import com.evdaza.myosotis.audio.SessionListener;
import com.evdaza.myosotis.http.ResponseCache;
import com.evdaza.myosotis.util.CommonUtils;

public class BaseVoiceView extends RelativeLayout implements SessionListener {
	/**
	 * Static, so a download started by any view cancels the previous one. Callbacks compare its
	 * tag with their owner's mark to tell whether the result still belongs to them.
	 */
	static ResponseCache downloader;
	protected PlayStatus status = PlayStatus.NORMAL;
	protected boolean autoPlay = false;
	protected int mark = 0;
	protected String url = "";

	public BaseVoiceView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseVoiceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseVoiceView(Context context) {
		super(context);
	}

	public void setData(String url, boolean autoPlay, int mark) {
		this.url = url;
		this.mark = mark;
		this.autoPlay = autoPlay;
		onAutoPlayChanged(this.autoPlay);
		if (this.autoPlay) {
			// Rebuilds the status from shared state when data is bound. A delivered request tagged
			// with this mark shows DOWNLOADING. An active session in this mark's mode shows
			// PLAYING and re-attaches this view as listener. Anything else shows NORMAL.
			if (downloader != null && downloader.getRequest().isDelivered()
					&& (Integer) downloader.getTag() == this.mark) {
				setStatus(PlayStatus.DOWNLOADING);
			} else {
				AudioSession session = AudioHelper.getSession();
				if (session.isActive() && session.getMode() == this.mark) {
					session.setListener(this);
					setStatus(PlayStatus.PLAYING);
				} else {
					setStatus(PlayStatus.NORMAL);
				}
			}
			CommonUtils.logDebug("voicev seturl " + this.toString());
		}
	}

	protected void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
		onAutoPlayChanged(autoPlay);
	}

	final void setStatus(PlayStatus status) {
		CommonUtils.logDebug("voicev setstatus oldstatus:" + this.status + " newstatus:" + status + " " + this.toString());
		this.status = status;
		onStatusChanged();
	}

	public int getMark() {
		return this.mark;
	}

	private boolean startDownload() {
		cancelDownload();
		downloader = new ResponseCache(getContext(),
				new VoiceLoadCallback(this),
				new VoiceErrorCallback(this));
		downloader.setTag(getMark());
		return downloader.load(url);
	}

	private void cancelDownload() {
		if (downloader != null && downloader.getRequest() != null) {
			downloader.getRequest().cancel();
		}
	}

	protected void togglePlay() {
		if (status == PlayStatus.NORMAL) {
			// Local files are played directly, remote ones are downloaded first
			if (this.url != null
					&& this.url.indexOf("http") < 0) {
				AudioSession session = AudioHelper.getSession();
				session.stop();
				session.setMode(this.mark);
				session.setListener(this);
				// A successful play sets nothing here; PLAYING is set by onStart when the session
				// reports back.
				if (!session.play(this.url)) {
					setStatus(PlayStatus.NORMAL);
				}
			} else {
				// If load returns false the status stays NORMAL.
				if (startDownload()) {
					setStatus(PlayStatus.DOWNLOADING);
				}
			}
		} else if (status == PlayStatus.PLAYING) {
			// In DOWNLOADING state togglePlay does nothing.
			AudioHelper.getSession().stop();
		}
	}

	@Override
	public void onStart(AudioSession session) {
		setStatus(PlayStatus.PLAYING);
		onPlayStarted(session);
	}

	@Override
	public void onStop(AudioSession session, int reason) {
		setStatus(PlayStatus.NORMAL);
		onPlayStopped(session, reason);
	}

	protected void onStatusChanged() {
	}

	protected void onPlayStarted(AudioSession session) {
	}

	protected void onPlayStopped(AudioSession session, int reason) {
	}

	protected void onAutoPlayChanged(boolean autoPlay) {
	}
}
