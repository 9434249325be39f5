/*
 * Draws a voice-message bubble made of a progress spinner, a seconds label and a wave icon, and
 * lays them out again each time the inherited playback status changes. setDirection picks left or
 * right, loads that side's background and three wave frames, and then refreshes the layout. While
 * playing, the wave shows a looping animation made from the frames; otherwise it shows the last
 * frame. A click forwards to an outside listener only when idle and toggles playback in auto-play
 * mode. A long press offers switching between speaker and earpiece output.
 */
package com.evdaza.myosotis.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdaza.myosotis.AppConfig;
import com.evdaza.myosotis.R;
import com.evdaza.myosotis.audio.AudioSession;
import com.evdaza.myosotis.util.CommonUtils;

public class GXBubbleView extends BaseVoiceView implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set only by setStyle and read by the layout methods; applyStyle uses its own forceStyle
     * argument instead.
     */
    private BubbleStyle style = BubbleStyle.DEFAULT;
    /**
     * The idle wave image, taken from frames[2] when applyStyle runs.
     */
    private Drawable background = null;
    private BubbleDirection direction = BubbleDirection.LEFT;
    private ProgressBar progressBar;
    private ImageView waveView;
    private TextView timeView;
    private View.OnClickListener clickListener = null;
    private BubbleClickListener playListener = null;
    /**
     * Played in index order while playing; frames[2] doubles as the idle image.
     */
    private Drawable[] frames = new Drawable[3];
    private int time = 0;

    public GXBubbleView(Context context) {
        super(context);
        initViews(context);
    }

    public GXBubbleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public GXBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The ids let the layout methods place the label and the wave beside each other with RIGHT_OF
     * rules.
     */
    private void initViews(Context context) {
        progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleSmall);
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
        // Only the long-press listener is attached here; the click listener is attached later,
        // through setOnClickListener or when auto-play is turned on.
        setOnLongClickListener(this);
    }

    public BubbleDirection getDirection() {
        return direction;
    }

    public void setOnBubbleViewPlayListener(BubbleClickListener listener){
        playListener = listener;
    }

    /**
     * Sets the direction, turns auto-play off, loads the default drawables for that side and lays
     * out the children again.
     */
    public void setDirection(BubbleDirection direction, int time) {
        this.direction = direction;
        // A negative time keeps the previous value; for example, setDirection(RIGHT, -1) after
        // setTime(5) still shows 5".
        this.time = time >= 0 ? time : this.time;
        setAutoPlay(false);
        applyStyle(null, null, -1, BubbleStyle.DEFAULT);
        onStatusChanged();
    }

    public void setStyle(BubbleStyle style) {
        this.style = style;
    }

    public void setTime(int time) {
        this.time = time;
        // Shows seconds with a double quote, e.g. 5 gives 5", as the status refresh does.
        timeView.setText(this.time + "\"");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Keeps the caller's listener and registers this view as the real one, so onClick can gate
        // the call on the playback status.
        clickListener = listener;
        super.setOnClickListener(this);
    }

    /**
     * setClickable(false) comes after removing the listener because the framework's
     * setOnClickListener marks the view clickable again.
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
     * Lays out the label first and then the wave, because the placement rules depend on which of
     * the two is visible.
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
     * With a null animRes the left side gets the feed bubble with white text and the right side
     * gets the chat bubble with dark grey text. The background and text color are applied at the
     * end for every style.
     */
    private void applyStyle(Drawable[] animRes, Drawable back, int textColor, BubbleStyle forceStyle) {
        if (forceStyle == BubbleStyle.DEFAULT) {
            if (direction == BubbleDirection.LEFT) {
                if(animRes != null){
                    frames[0] = animRes[0];
                    frames[1] = animRes[1];
                    frames[2] = animRes[2];
                }else{
                    back = getResources()
                            .getDrawable(R.drawable.feed_audiobubble_bg);
                    frames[0] = getResources().getDrawable(R.drawable.feed_audio_01);
                    frames[1] = getResources().getDrawable(R.drawable.feed_audio_02);
                    frames[2] = getResources().getDrawable(R.drawable.feed_audio_03);
                    textColor = 0xffffffff;
                }
            } else {
                if(animRes != null){
                    frames[0] = animRes[0];
                    frames[1] = animRes[1];
                    frames[2] = animRes[2];
                }else{
                    back = getResources().getDrawable(R.drawable.dial_right);
                    frames[0] = getResources().getDrawable(R.drawable.chat_audio_01);
                    frames[1] = getResources().getDrawable(R.drawable.chat_audio_02);
                    frames[2] = getResources().getDrawable(R.drawable.chat_audio_03);
                    textColor = 0xff333333;
                }
            }
            // The idle icon reuses the last frame, so the resting wave matches the end of the
            // animation.
            background = frames[2];
            waveView.setBackgroundDrawable(background);
        } else if (forceStyle == BubbleStyle.STYLE1) {
            waveView.setImageResource(R.drawable.com_btn_sound_play);
        } else {
            // Any style other than DEFAULT and STYLE1 removes the bubble background.
            back = null;
            textColor = 0x000000;
        }

        setBackgroundDrawable(back);
        timeView.setTextColor(textColor);
    }

    /**
     * Needs at least three entries, and anything after index 2 is ignored. The idle background is
     * not updated until applyStyle runs again.
     */
    public void setAnimationRes(Drawable[] animRes){
        frames[0] = animRes[0];
        frames[1] = animRes[1];
        frames[2] = animRes[2];
    }

    /**
     * The seconds label shows only in the NORMAL and PLAYING states; at other times it stays
     * invisible so it keeps its space.
     */
    private void startDownload() {
        timeView.setVisibility(status == PlayStatus.NORMAL
                || status == PlayStatus.PLAYING ? View.VISIBLE : View.INVISIBLE);
        timeView.setTextSize(12);
        if (timeView.getVisibility() == View.VISIBLE) {
            timeView.setText(time + "\"");
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);// 居中
            // On the right side the label goes to the right of the wave. Only one of the two views
            // ever gets a RIGHT_OF rule, so the rules never point at each other.
            if (style == BubbleStyle.DEFAULT) {
                if (direction == BubbleDirection.RIGHT) {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.bubble_wave);
                    params.leftMargin = CommonUtils.dpToPx(5f, getContext());
                }
            }
            timeView.setLayoutParams(params);
        }
    }

    /**
     * Hides the wave while downloading, because the spinner takes its place, and otherwise places
     * the wave and chooses its image.
     */
    private void cancelDownload() {
        waveView.setVisibility(status == PlayStatus.DOWNLOADING ? View.INVISIBLE
                : View.VISIBLE);

        if (waveView.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);// 居中
            if (style == BubbleStyle.DEFAULT) {
                // On the left side the wave follows the label, for example 5" and then the wave,
                // with a 5dp gap.
                if (direction == BubbleDirection.LEFT) {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.bubble_time);
                    params.leftMargin = CommonUtils.dpToPx(5f, getContext());
                }
            }
            waveView.setLayoutParams(params);
            if (status == PlayStatus.NORMAL) {
                if (style == BubbleStyle.DEFAULT) {
                    if (direction == BubbleDirection.LEFT) {
                        waveView.setBackgroundDrawable(background);
                    } else {
                        waveView.setBackgroundDrawable(background);
                    }
                }
            } else if (status == PlayStatus.PLAYING) {
                if (style == BubbleStyle.DEFAULT) {
                    // A new animation is built on each change to PLAYING and set as the wave
                    // background before it is started.
                    AnimationDrawable anim = createAnimation(direction);
                    waveView.setBackgroundDrawable(anim);
                    anim.stop();
                    anim.start();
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
     * In auto-play mode a click toggles playback in every state; the outside listener runs first
     * and only when the status is NORMAL.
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

    @Override
    protected void onPlayStopped(AudioSession session, int reason) {
        // Passes on the stop reason and the session's paused flag, so a listener can tell a pause
        // apart from a stop.
        if(playListener != null) playListener.onPlayStop(this, reason, session.isPaused());
    }

    @Override
    public boolean onLongClick(View view) {
        // The single item offers the mode that is not active now, based on the earpieceMode flag;
        // the chosen item goes to a BubbleLongClickListener bound to this view.
        CharSequence[] items = {AppConfig.getInstance().earpieceMode ? "使用扬声器模式" : "使用听筒模式"};
        Dialog dialog = new AlertDialog.Builder(getContext()).setItems(
                items, new BubbleLongClickListener(this)).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning true consumes the long press, so no click fires on release.
        return true;
    }

}
