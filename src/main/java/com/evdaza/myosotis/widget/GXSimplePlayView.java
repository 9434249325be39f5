/*
 * Voice play button made of a centered ImageView icon with a small spinner over it, both following
 * the play status through onStatusChanged. Playback start and stop are forwarded to an optional
 * PlayerCallback. A long press opens a one-item dialog that switches between speaker and earpiece
 * output. onAutoPlayChanged attaches or removes tap handling.
 */
package com.evdaza.myosotis.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioSession;

@SuppressLint("HandlerLeak")
public class GXSimplePlayView extends BaseVoiceView implements View.OnClickListener,View.OnLongClickListener{
	
	private ImageView imageView;//播放语音按钮
	private ProgressBar loadingBar;//语音内容下载等待缓冲进度条
	private PlayerCallback playListener;
	/**
	 * Icons for the idle and playing states; a change takes effect at the next status change,
	 * since initViews always starts with feed_play.
	 */
	private int playResId=R.drawable.feed_play,stopResId=R.drawable.feed_pause;

	public GXSimplePlayView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public GXSimplePlayView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public GXSimplePlayView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context){
		imageView=new ImageView(context);
    	LayoutParams layoutParams=new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	imageView.setLayoutParams(layoutParams);
    	imageView.setBackgroundResource(R.drawable.feed_play);
    	addView(imageView);
    	loadingBar=new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
    	// -2 is WRAP_CONTENT; the spinner starts invisible and becomes visible only while
    	// downloading.
    	LayoutParams loadingParams=new LayoutParams(-2,-2);
    	loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    	loadingBar.setLayoutParams(loadingParams);
    	loadingBar.setVisibility(View.INVISIBLE);
    	addView(loadingBar);
    	// Only the long-click listener is set here; taps depend on onAutoPlayChanged.
    	imageView.setOnLongClickListener(this);
	}
	
	public void setPlayResId(int resId){
		this.playResId=resId;
	}
	
	public void setStopResId(int resId){
		this.stopResId=resId;
	}

	@Override
	public void onClick(View v) {
    	togglePlay();
	}

	@Override
	protected void onAutoPlayChanged(boolean autoPlay) {
		// With autoPlay set, taps on the icon toggle playback through onClick; otherwise the icon
		// loses its click listener and this view is made non-clickable.
		if(autoPlay){
    		imageView.setOnClickListener(this);
    	}else{
    		imageView.setOnClickListener(null);
    		this.setClickable(false);
    	}
	}

	@Override
	protected void onPlayStarted(AudioSession session) {
		super.onPlayStarted(session);
		if(playListener!=null){
			this.playListener.onReset();
		}
	}

	@Override
	protected void onPlayStopped(AudioSession session, int reason) {
		super.onPlayStopped(session, reason);
		if(playListener!=null){
			// Reports the position from getMark() whenever playback stops, whatever the reason.
			this.playListener.onProgress(this.getMark());
		}
	}

	@Override
	protected void onStatusChanged() {
		// DOWNLOADING shows the spinner over the play icon, PLAYING hides it and shows the stop
		// icon, and NORMAL restores the play icon; any other status leaves the views unchanged.
		if(status==PlayStatus.DOWNLOADING){
			loadingBar.setVisibility(View.VISIBLE);
			imageView.setBackgroundResource(playResId);
		}else if (status==PlayStatus.PLAYING) {
			loadingBar.setVisibility(View.GONE);
			imageView.setBackgroundResource(stopResId);
		}else if(status==PlayStatus.NORMAL){
			imageView.setBackgroundResource(playResId);
			loadingBar.setVisibility(ProgressBar.GONE);
			imageView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setVoiceBackgroundResource(int resId){
		imageView.setBackgroundResource(resId);
	}
	
	public void setOnPlayVocieListener(PlayerCallback playListener){
		this.playListener=playListener;
	}

	@Override
	public boolean onLongClick(View v) {
		// The single item names the mode to switch to: speaker wording while earpieceMode is on,
		// earpiece wording otherwise; AudioModeClickListener receives the choice.
		CharSequence[] settingItems={AppConfig.getInstance().earpieceMode?"使用扬声器模式":"使用听筒模式"};
		Dialog dialog=new AlertDialog.Builder(getContext())
		.setItems(settingItems,new AudioModeClickListener(this)).create();
		dialog.setCanceledOnTouchOutside(true);
	    dialog.show();
		// Returning true consumes the long press.
		return true;
	}
	
}
