/*
 * Shows a voice message as a chat bubble holding a small spinner, a duration label ending in a
 * double quote, and a wave image, laid out left or right by direction. setupBubble sets direction
 * and duration, loads the default drawables and colors, applies the current status and sizes the
 * width from the duration. Each onStatusChanged refreshes visibility from the status inherited
 * from BaseVoiceView: spinner only while downloading, label in NORMAL and PLAYING, wave as a still
 * frame or looping animation. Clicks reach this view first, which passes them on only in NORMAL
 * status and toggles playback when autoPlay is set.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.UserSession;
import com.evdaza.myosotis.audio.AudioSession;
import com.evdaza.myosotis.util.CommonUtils;

public class GXLoveBubbleView extends BaseVoiceView implements View.OnClickListener {

    /**
     * Read by the status-change layout and animation code; applyStyle uses its own style argument
     * instead.
     */
    private BubbleStyle style = BubbleStyle.DEFAULT;
    
    private TextView timeText;
    private ImageView waveImage;
    private ProgressBar loadingBar;
    
    /**
     * Still wave image, the last animation frame, shown in NORMAL status.
     */
    private Drawable normalBackground = null;
    private BubbleDirection direction = BubbleDirection.LEFT;
    private View.OnClickListener clickListener = null;
    
    private int duration = 0;
    
    private BubbleListener playListener = null;
    /**
     * Three frames for the playing animation; the last also serves as the still image.
     */
    private Drawable[] animationFrames = new Drawable[3];
    
    public GXLoveBubbleView(Context context) {
        super(context);
        
        initViews(context);
    }
    
    public GXLoveBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        initViews(context);
    }
    
    public GXLoveBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    private void initViews(Context context) {
        loadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingBar.setLayoutParams(params);
        
        timeText = new TextView(context);
        // The ids let the wave image be placed RIGHT_OF or LEFT_OF the label.
        timeText.setId(R.id.bubble_time);
        timeText.setTextColor(Color.BLACK);
        waveImage = new ImageView(context);
        waveImage.setId(R.id.bubble_wave);
        
        addView(loadingBar);
        addView(timeText);
        addView(waveImage);
    }
    
    public BubbleDirection getDirection() {
		return direction;
	}
    
    public void setOnBubbleViewPlayListener(BubbleListener l) {
    	playListener = l;
    }
    
    public void setupBubble(BubbleDirection bubbleDirection, int duration) {
        direction = bubbleDirection;
        
        // A negative duration keeps the previous one.
        if (duration >= 0) {
            this.duration = duration;
        }

        setAutoPlay(false);
        // Direction must be set first, since applyStyle picks drawables and label color by it;
        // null arguments load the defaults.
        applyStyle(null, null, -1, BubbleStyle.DEFAULT);
        onStatusChanged();
        // Minimum width 65 dp, maximum the screen width less 200 px.
        updateWidth(CommonUtils.dpToPx(65, this.getContext()), (int)getResources().getDisplayMetrics().widthPixels - 200);
    }
    
    public void setStyle(BubbleStyle bubbleStyle) {
        style = bubbleStyle;
    }
    
    /**
     * Updates only the label; the width changes only through updateWidth.
     */
    public void setTime(int duration) {
        this.duration = duration;
        // The same double-quote suffix as the status change writes.
        timeText.setText(this.duration + "\"");
    }
    
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        clickListener = l;
        // This view stays the registered listener, so onClick can check status and autoPlay before
        // calling l.
        super.setOnClickListener(this);
    }
    
    @Override
    protected void onAutoPlayChanged(boolean isAutoPlay) {
        if (isAutoPlay) {
            super.setOnClickListener(this);
        } else if (clickListener == null) {
            super.setOnClickListener(null);
            setClickable(false);
        }
    }
    
    @Override
    protected void onStatusChanged() {
        startDownload();
        cancelDownload();
        
        // INVISIBLE keeps the spinner's space, so the bubble size does not change.
        loadingBar.setVisibility(status == PlayStatus.DOWNLOADING ? VISIBLE : INVISIBLE);
    }
    
    private void applyStyle(Drawable[] animations, Drawable bubbleBackground, int timeColor, BubbleStyle animStyle) {
        if (animStyle == BubbleStyle.DEFAULT) {
            if (direction == BubbleDirection.LEFT) {
                if (animations != null) {
                    animationFrames[0] = animations[0];
                    animationFrames[1] = animations[1];
                    animationFrames[2] = animations[2];
                } else {
                    // Without given frames the left bubble uses its own background, frames and a
                    // fixed opaque label color, replacing the -1 passed by setupBubble.
                    bubbleBackground = getResources().getDrawable(R.drawable.chat_bubble02);
                    animationFrames[0] = getResources().getDrawable(R.drawable.chat_audio_1);
                    animationFrames[1] = getResources().getDrawable(R.drawable.chat_audio_2);
                    animationFrames[2] = getResources().getDrawable(R.drawable.chat_audio_3);
                    timeColor = 0xFF71422D;
                }
            } else {
                if (animations != null) {
                    animationFrames[0] = animations[0];
                    animationFrames[1] = animations[1];
                    animationFrames[2] = animations[2];
                } else {
                    // The right bubble's background depends on the chat bubble type in
                    // UserSession: 1 picks one drawable, any other value the other.
                    bubbleBackground = getResources().getDrawable(UserSession.getInstance().getChatBubbleType() == 1 
                    		? R.drawable.chat_bubble03 : R.drawable.chat_bubble01);
                    animationFrames[0] = getResources().getDrawable(R.drawable.chat_audio_01);
                    animationFrames[1] = getResources().getDrawable(R.drawable.chat_audio_02);
                    animationFrames[2] = getResources().getDrawable(R.drawable.chat_audio_03);
                    timeColor = 0xFFFFFFFF;
                }
            }
            
            // The last frame becomes the still image shown when not playing.
            normalBackground = animationFrames[2];
            waveImage.setBackgroundDrawable(normalBackground);
        } else if (animStyle == BubbleStyle.STYLE1) {
            waveImage.setImageResource(R.drawable.com_btn_sound_play);
        } else {
            // Other styles clear the background and set label color 0.
            timeColor = 0;
            bubbleBackground = null;
        }
        
        setBackgroundDrawable(bubbleBackground);
        timeText.setTextColor(timeColor);
    }
    
    public void setAnimationRes(Drawable[] res) {
        animationFrames[0] = res[0];
        animationFrames[1] = res[1];
        animationFrames[2] = res[2];
    }
    
    private void startDownload() {
        // Runs on every status change: the label is visible only in NORMAL or PLAYING, and its
        // size comes from the font_h3 dimension in pixels.
        timeText.setVisibility(status == PlayStatus.NORMAL || status == PlayStatus.PLAYING ? VISIBLE : INVISIBLE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getContext().getResources().getDimension(R.dimen.font_h3));
        
        if (timeText.getVisibility() == VISIBLE) {
            timeText.setText(duration + "\"");
            
            if (style == BubbleStyle.DEFAULT) {
                // Left bubbles put the label first with the wave after it; right bubbles pin the
                // label to the right edge with the wave before it.
                if (direction == BubbleDirection.LEFT) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL); 
                    params.leftMargin = CommonUtils.dpToPx(5, this.getContext());
                    timeText.setLayoutParams(params);
                   
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL); 
                    params.leftMargin = CommonUtils.dpToPx(5, this.getContext());
                    params.rightMargin = CommonUtils.dpToPx(10, this.getContext());
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.bubble_time);
                    waveImage.setLayoutParams(params);
                } else if(direction == BubbleDirection.RIGHT) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL); 
                    params.addRule(RelativeLayout.LEFT_OF, R.id.bubble_time);
                    waveImage.setLayoutParams(params);
                    
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL); 
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.leftMargin = CommonUtils.dpToPx(10, this.getContext());
                    params.rightMargin = CommonUtils.dpToPx(5, this.getContext());
                    timeText.setLayoutParams(params);
                }
            }
        }
    }
    
    private void cancelDownload() {
        // The wave image is hidden only while downloading, keeping its space.
        waveImage.setVisibility(status == PlayStatus.DOWNLOADING ? INVISIBLE : VISIBLE);
        
        if (waveImage.getVisibility() == VISIBLE) {
            if (status == PlayStatus.NORMAL) {
                if (style == BubbleStyle.DEFAULT) {
                    if (direction == BubbleDirection.LEFT) {
                        waveImage.setBackgroundDrawable(normalBackground);
                    } else {
                        waveImage.setBackgroundDrawable(normalBackground);
                    }
                } 
            } else if (status == PlayStatus.PLAYING) {
                if (style == BubbleStyle.DEFAULT) {
                    // A new looping animation is built each time; stop then start restarts it from
                    // the first frame.
                    AnimationDrawable animDraw = buildAnimation(direction);
                    waveImage.setBackgroundDrawable(animDraw);
                    animDraw.stop();
                    animDraw.start();
                } 
            }
        }
    }
    
    private AnimationDrawable buildAnimation(BubbleDirection direction) {
        AnimationDrawable animDraw = new AnimationDrawable();
        // Three frames of 300 ms each, repeating, so one cycle lasts 900 ms.
        animDraw.addFrame(animationFrames[0], 300);
        animDraw.addFrame(animationFrames[1], 300);
        animDraw.addFrame(animationFrames[2], 300);
        animDraw.setOneShot(false);
        return animDraw;
    }
  
    public void updateWidth(int xMin, int xMax) {
    	updateWidthByDuration(xMin, xMax, duration);
    }
    
    public void updateWidthByDuration(int xMin, int xMax, int sec) {
        int x = xMin;
        
        // Example: xMin 195 and 20 seconds give 195 + 14 * 5 = 265 px; under 6 seconds the width
        // stays xMin.
        if (sec >= 6) {
            // grows by 5px per second beyond six seconds, capped at xMax
            float newDim = xMin + (sec - 6) * 5.0F;
            
            if (newDim > xMax) {
                x = xMax;
            } else {
                x = (int)newDim;
            }
        }
    	
        // The cast needs the bubble to carry FrameLayout params, as a FrameLayout parent gives.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = x;
        setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The external listener receives the bubble, not the clicked view, and only in NORMAL
        // status; toggling play does not depend on status.
        if (clickListener != null && status == PlayStatus.NORMAL) {
            clickListener.onClick(GXLoveBubbleView.this);
        }
        
        if (autoPlay) {
            togglePlay();
        }
    }
    
	@Override
	protected void onPlayStarted(AudioSession audioSession) {
		if (playListener != null) {
			playListener.onBubblePlayStarted(this);
		}
	}

	@Override
	protected void onPlayStopped(AudioSession audioSession, int playDuration) {
		if (playListener != null) {
			// Passes the play duration and the session's paused flag.
			playListener.onBubblePlayStopped(this, playDuration, audioSession.isPaused());
		}
	}
}
