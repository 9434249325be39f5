/*
 * Draws a voice-message bubble with a progress spinner, a seconds label and a wave icon, and
 * rebuilds their layout whenever the inherited playback status changes. The DEFAULT style places
 * the label and the wave side by side according to the direction, and animates the wave from three
 * caller-supplied frames during playback. STYLE1 pins the label to the left edge and the wave to
 * the right edge and swaps between play and pause icons. setAnimationRes must run before a DEFAULT
 * bubble is shown, since it supplies the frames and the idle image. Clicks and play callbacks are
 * forwarded much as the status permits.
 */
package com.evdaza.myosotis.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioSession;
import com.evdaza.myosotis.util.CommonUtils;

public class GXBubbleView1 extends BaseVoiceView implements View.OnClickListener {

    private BubbleStyle style = BubbleStyle.DEFAULT;
    private Drawable background = null;
    private BubbleDirection direction = BubbleDirection.LEFT;
    private ProgressBar progressBar;
    private ImageView waveView;
    private TextView timeView;
    private View.OnClickListener clickListener = null;
    /**
     * Receives play-start and play-stop events from the base class callbacks.
     */
    private OnBubbleView1PlayListener playListener = null;
    private Drawable[] frames = new Drawable[3];
    private int time = 0;

    public GXBubbleView1(Context context) {
        super(context);
        initViews(context);
    }

    public GXBubbleView1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public GXBubbleView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The children get ids so the layout methods can place them with RIGHT_OF rules. No long-press
     * action is set up here.
     */
    private void initViews(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(params);

        timeView = new TextView(context);
        timeView.setId(R.id.bubble_time);
        timeView.setTextColor(0xff000000);

        // 设置播放状态显示
        waveView = new ImageView(context);
        waveView.setId(R.id.bubble_wave);

        addView(progressBar);
        addView(timeView);
        addView(waveView);
    }

    public BubbleDirection getDirection() {
        return direction;
    }

    public void setOnBubbleViewPlayListener(OnBubbleView1PlayListener listener){
        playListener = listener;
    }

    public void setStyle(BubbleStyle style) {
        this.style = style;
    }

    public void setTime(int time) {
        this.time = time;
        timeView.setText(this.time + "\"");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        super.setOnClickListener(this);
    }

    /**
     * Removing the click listener sets the view clickable again, so setClickable(false) has to
     * follow.
     */
    @Override
    protected void onAutoPlayChanged(boolean isAutoPlay) {
        if (isAutoPlay) {
            super.setOnClickListener(this);
        } else if (clickListener == null) {
            super.setOnClickListener(null);
            setClickable(false);
        }
    }

    /**
     * Lays out the label first and then the wave; each method shows or hides its view and then
     * positions it.
     */
    @Override
    protected void onStatusChanged() {
        startDownload();
        cancelDownload();
        progressBar
                .setVisibility(status == PlayStatus.DOWNLOADING ? View.VISIBLE
                        : View.INVISIBLE);
    }

    /**
     * The only source of the wave frames and the idle image. It needs at least three entries, and
     * anything after index 2 is ignored.
     */
    public void setAnimationRes(Drawable[] animRes){
        frames[0] = animRes[0];
        frames[1] = animRes[1];
        frames[2] = animRes[2];
        background = frames[2];
    }

    private void startDownload() {
        timeView.setVisibility(status == PlayStatus.NORMAL
                || status == PlayStatus.PLAYING ? View.VISIBLE : View.INVISIBLE);
        timeView.setTextSize(12);
        if (timeView.getVisibility() == View.VISIBLE) {
            timeView.setText(time + "\"");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);// 居中
            // On the left side the label goes to the right of the wave with a 5dp gap; only one
            // view ever gets a RIGHT_OF rule, so the rules never point at each other.
            if (style == BubbleStyle.DEFAULT) {
                if (direction == BubbleDirection.LEFT) {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.bubble_wave);
                    params.leftMargin = CommonUtils.dpToPx(5f, getContext());
                }
            } else if (style == BubbleStyle.STYLE1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.bubble_text_margin);
            }
            timeView.setLayoutParams(params);
        }
    }

    private void cancelDownload() {
        waveView.setVisibility(status == PlayStatus.DOWNLOADING ? View.INVISIBLE
                : View.VISIBLE);

        // The wave is hidden only while downloading, when the spinner takes its place.
        if (waveView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);// 居中
            if (style == BubbleStyle.DEFAULT) {
                // Every direction other than LEFT puts the wave to the right of the label.
                if (direction != BubbleDirection.LEFT) {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.bubble_time);
                    params.leftMargin = CommonUtils.dpToPx(5f, getContext());
                }
            }else if (style == BubbleStyle.STYLE1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.bubble_right_margin);
            }
            waveView.setLayoutParams(params);
            // When idle, the DEFAULT style shows frames[2], and STYLE1 shows a play icon.
            if (status == PlayStatus.NORMAL) {
                if (style == BubbleStyle.DEFAULT) {
                    if (direction == BubbleDirection.LEFT) {
                        waveView.setBackgroundDrawable(background);
                    } else {
                        waveView.setBackgroundDrawable(background);
                    }
                } else if (style == BubbleStyle.STYLE1) {
                    waveView.setImageResource(R.drawable.com_btn_sound_plays);
                }
            } else if (status == PlayStatus.PLAYING) {
                if (style == BubbleStyle.DEFAULT) {
                    AnimationDrawable anim = createAnimation(direction);
                    waveView.setBackgroundDrawable(anim);
                    anim.stop();
                    anim.start();
                } else if (style == BubbleStyle.STYLE1) {
                    waveView.setImageResource(R.drawable.com_btn_sound_pauses);
                }
            }
        }
    }

    /**
     * Three frames of 300ms each make a 900ms loop that repeats until the drawable is replaced.
     * The direction argument is not read.
     */
    private AnimationDrawable createAnimation(BubbleDirection direction) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(frames[0], 300);
        animationDrawable.addFrame(frames[1], 300);
        animationDrawable.addFrame(frames[2], 300);
        animationDrawable.setOneShot(false);
        return animationDrawable;
    }

    /**
     * The outside listener runs only when the status is NORMAL; in auto-play mode every click also
     * toggles playback.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null && status == PlayStatus.NORMAL) {
            clickListener.onClick(this);
        }
        if (autoPlay) {
            togglePlay();
        }
    }

    @Override
    protected void onPlayStarted(AudioSession session) {
        if(playListener != null)playListener.onPlayStart(this);
    }

    /**
     * Passes on the stop reason and the session's paused flag, so a listener can tell a pause
     * apart from a stop.
     */
    @Override
    protected void onPlayStopped(AudioSession session, int reason) {
        if(playListener != null) playListener.onPlayStop(this, reason, session.isPaused());
    }

}
